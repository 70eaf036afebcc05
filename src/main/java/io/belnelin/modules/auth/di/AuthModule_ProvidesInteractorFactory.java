/*
 * Builds an AuthInteractor from AuthModule.providesInteractor. It passes the API repository, the
 * error message service and the user repository, each resolved from its provider when get() runs.
 * create takes the same arguments as the constructor and simply forwards them, so the module
 * instance and the three providers are fixed for the factory's life.
 */
package io.belnelin.modules.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.modules.auth.AuthInteractor;
import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.UserRepository;
import io.belnelin.services.ErrorMessageService;

import javax.inject.Provider;

/**
 * Supplies AuthInteractor from AuthModule.providesInteractor; nothing is cached here.
 */
public final class AuthModule_ProvidesInteractorFactory implements Factory<AuthInteractor> {
    private final AuthModule module;
    /**
     * Held as providers so nothing is resolved until an interactor is actually requested.
     */
    private final Provider<ApiRepository> apiRepositoryProvider;
    private final Provider<ErrorMessageService> errorMessageServiceProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public AuthModule_ProvidesInteractorFactory(AuthModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<ErrorMessageService> errorMessageServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.apiRepositoryProvider = apiRepositoryProvider;
        this.errorMessageServiceProvider = errorMessageServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public AuthInteractor get() {
        // Dependencies are resolved in parameter order: API repository, error message service,
        // user repository. A null interactor from the module throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(module.providesInteractor(apiRepositoryProvider.get(), errorMessageServiceProvider.get(), userRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AuthModule_ProvidesInteractorFactory create(AuthModule module, Provider<ApiRepository> apiRepositoryProvider, Provider<ErrorMessageService> errorMessageServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        return new AuthModule_ProvidesInteractorFactory(module, apiRepositoryProvider, errorMessageServiceProvider, userRepositoryProvider);
    }
}
