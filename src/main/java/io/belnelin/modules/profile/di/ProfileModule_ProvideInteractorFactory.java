/*
 * Builds a ProfileInteractor by passing an AuthService and a UserRepository from their providers
 * to ProfileModule.provideInteractor. The providers are asked again on each get(). A null from the
 * module is turned into an exception by Preconditions.checkNotNull.
 */
package io.belnelin.modules.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.modules.profile.ProfileInteractor;
import io.belnelin.repositories.UserRepository;
import io.belnelin.services.AuthService;

import javax.inject.Provider;

/**
 * Supplies ProfileInteractor from ProfileModule.provideInteractor; nothing is cached here.
 */
public final class ProfileModule_ProvideInteractorFactory implements Factory<ProfileInteractor> {
    private final ProfileModule module;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public ProfileModule_ProvideInteractorFactory(ProfileModule module, Provider<AuthService> authServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.authServiceProvider = authServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public ProfileInteractor get() {
        // The AuthService is fetched before the UserRepository, matching provideInteractor's
        // parameter order. If the module returns null, a NullPointerException with the message
        // shown is thrown.
        return Preconditions.checkNotNull(module.provideInteractor(authServiceProvider.get(), userRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProfileModule_ProvideInteractorFactory create(ProfileModule module, Provider<AuthService> authServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        return new ProfileModule_ProvideInteractorFactory(module, authServiceProvider, userRepositoryProvider);
    }
}
