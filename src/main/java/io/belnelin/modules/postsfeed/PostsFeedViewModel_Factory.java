/*
 * Builds PostsFeedViewModel by calling its constructor directly with an interactor and a
 * SchedulerProvider taken from their providers.
 */
package io.belnelin.modules.postsfeed;

import dagger.internal.Factory;

import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies PostsFeedViewModel with a new PostsFeedViewModel on every get(); nothing is cached here.
 */
public final class PostsFeedViewModel_Factory implements Factory<PostsFeedViewModel> {
    private final Provider<PostsFeedInteractor> interactorProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public PostsFeedViewModel_Factory(Provider<PostsFeedInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public PostsFeedViewModel get() {
        // Unlike the module-backed factories, this one does no null check. It builds a new view
        // model on every call, so two calls return two distinct objects.
        return new PostsFeedViewModel(interactorProvider.get(), schedulerProviderProvider.get());
    }

    public static PostsFeedViewModel_Factory create(Provider<PostsFeedInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new PostsFeedViewModel_Factory(interactorProvider, schedulerProviderProvider);
    }
}
