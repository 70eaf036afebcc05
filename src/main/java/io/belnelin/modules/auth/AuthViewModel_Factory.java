/*
 * Constructs AuthViewModel directly from the auth interactor and the scheduler provider. Both are
 * read from their providers each time get() runs; create is a static shortcut for the constructor.
 */
package io.belnelin.modules.auth;

import dagger.internal.Factory;

import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies AuthViewModel with a new AuthViewModel on every get(); nothing is cached here.
 */
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
    private final Provider<AuthInteractor> interactorProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public AuthViewModel_Factory(Provider<AuthInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public AuthViewModel get() {
        // Both providers are read on every call, so two calls give two view models; whether they
        // share dependencies depends on how those are bound.
        return new AuthViewModel(interactorProvider.get(), schedulerProviderProvider.get());
    }

    public static AuthViewModel_Factory create(Provider<AuthInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new AuthViewModel_Factory(interactorProvider, schedulerProviderProvider);
    }
}
