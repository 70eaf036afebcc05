/*
 * Supplies UserRepository by fetching the App from its provider and passing it to
 * RepositoryModule.provideUserRepository. get() routes through provideInstance, which does the
 * lookup, to the proxy method, which calls the module and rejects null. Nothing is kept between
 * get() calls.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.application.App;
import io.belnelin.repositories.UserRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
    private final Provider<App> appProvider;
    private final RepositoryModule module;

    public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override // javax.inject.Provider
    public UserRepository get() {
        return provideInstance(this.module, this.appProvider);
    }

    public static UserRepository provideInstance(RepositoryModule module, Provider<App> appProvider) {
        // The App provider is queried on each call, so the factory itself holds no App.
        return proxyProvideUserRepository(module, appProvider.get());
    }

    public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module, Provider<App> appProvider) {
        return new RepositoryModule_ProvideUserRepositoryFactory(module, appProvider);
    }

    public static UserRepository proxyProvideUserRepository(RepositoryModule instance, App app) {
        // checkNotNull turns a null UserRepository from the module into a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideUserRepository(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
