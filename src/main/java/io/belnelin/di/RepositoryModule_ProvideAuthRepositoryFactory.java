/*
 * Supplies AuthRepository by taking an InjectConfig from its provider and passing it to
 * RepositoryModule.provideAuthRepository, through get(), provideInstance and
 * proxyProvideAuthRepository in that order. Each get() asks the provider again and calls the
 * module again; nothing is held between calls.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.AuthRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
    private final Provider<InjectConfig> injectConfigProvider;
    private final RepositoryModule module;

    public RepositoryModule_ProvideAuthRepositoryFactory(RepositoryModule module, Provider<InjectConfig> injectConfigProvider) {
        this.module = module;
        this.injectConfigProvider = injectConfigProvider;
    }

    @Override // javax.inject.Provider
    public AuthRepository get() {
        return provideInstance(this.module, this.injectConfigProvider);
    }

    public static AuthRepository provideInstance(RepositoryModule module, Provider<InjectConfig> injectConfigProvider) {
        // The InjectConfig lookup happens before the module is touched, so if it throws,
        // provideAuthRepository is not called.
        return proxyProvideAuthRepository(module, injectConfigProvider.get());
    }

    public static RepositoryModule_ProvideAuthRepositoryFactory create(RepositoryModule module, Provider<InjectConfig> injectConfigProvider) {
        return new RepositoryModule_ProvideAuthRepositoryFactory(module, injectConfigProvider);
    }

    public static AuthRepository proxyProvideAuthRepository(RepositoryModule instance, InjectConfig injectConfig) {
        // A null repository from the module makes checkNotNull throw a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(instance.provideAuthRepository(injectConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
