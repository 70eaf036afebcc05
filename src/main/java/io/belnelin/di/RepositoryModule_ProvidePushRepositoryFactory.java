/*
 * Supplies PushRepository, built by RepositoryModule.providePushRepository from the App object
 * held in the App provider. get() hands the module and provider to provideInstance, which fetches
 * the App and passes it to the null-checking proxy call. Every get() repeats both steps.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.application.App;
import io.belnelin.repositories.PushRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePushRepositoryFactory implements Factory<PushRepository> {
    private final Provider<App> appProvider;
    private final RepositoryModule module;

    public RepositoryModule_ProvidePushRepositoryFactory(RepositoryModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override // javax.inject.Provider
    public PushRepository get() {
        return provideInstance(this.module, this.appProvider);
    }

    public static PushRepository provideInstance(RepositoryModule module, Provider<App> appProvider) {
        // The App is fetched only when this runs, not when the factory is constructed.
        return proxyProvidePushRepository(module, appProvider.get());
    }

    public static RepositoryModule_ProvidePushRepositoryFactory create(RepositoryModule module, Provider<App> appProvider) {
        return new RepositoryModule_ProvidePushRepositoryFactory(module, appProvider);
    }

    public static PushRepository proxyProvidePushRepository(RepositoryModule instance, App app) {
        // A null from providePushRepository makes checkNotNull throw a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(instance.providePushRepository(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
