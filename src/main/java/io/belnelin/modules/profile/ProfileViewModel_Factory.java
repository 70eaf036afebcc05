/*
 * Builds ProfileViewModel by calling its constructor directly with an interactor and a
 * SchedulerProvider taken from their providers.
 */
package io.belnelin.modules.profile;

import dagger.internal.Factory;

import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies ProfileViewModel with a new ProfileViewModel on every get(); nothing is cached here.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
    private final Provider<ProfileInteractor> interactorProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public ProfileViewModel_Factory(Provider<ProfileInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public ProfileViewModel get() {
        // No null check and no caching: every call resolves both providers and returns a new
        // ProfileViewModel.
        return new ProfileViewModel(interactorProvider.get(), schedulerProviderProvider.get());
    }

    public static ProfileViewModel_Factory create(Provider<ProfileInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ProfileViewModel_Factory(interactorProvider, schedulerProviderProvider);
    }
}
