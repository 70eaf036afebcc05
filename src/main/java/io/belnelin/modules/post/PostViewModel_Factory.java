/*
 * Constructs PostViewModel directly from the post interactor and the scheduler provider. Both are
 * read from their providers each time get() runs; create is a static shortcut for the constructor.
 */
package io.belnelin.modules.post;

import dagger.internal.Factory;

import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies PostViewModel with a new PostViewModel on every get(); nothing is cached here.
 */
public final class PostViewModel_Factory implements Factory<PostViewModel> {
    private final Provider<PostInteractor> interactorProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public PostViewModel_Factory(Provider<PostInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public PostViewModel get() {
        // Both providers are read on every call, so each get() yields a separate view model;
        // whether they share dependencies depends on how those are bound.
        return new PostViewModel(interactorProvider.get(), schedulerProviderProvider.get());
    }

    public static PostViewModel_Factory create(Provider<PostInteractor> interactorProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new PostViewModel_Factory(interactorProvider, schedulerProviderProvider);
    }
}
