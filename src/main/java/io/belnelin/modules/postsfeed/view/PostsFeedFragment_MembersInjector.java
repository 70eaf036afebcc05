/*
 * Writes the view model factory, router, scheduler provider and item controller into a
 * PostsFeedFragment that already exists, one static setter per field.
 */
package io.belnelin.modules.postsfeed.view;

import androidx.lifecycle.ViewModelProvider;

import io.belnelin.modules.postsfeed.PostsFeedRouter;
import io.belnelin.services.SchedulerProvider;

/**
 * Sets the injected fields of an existing PostsFeedFragment; each setter writes one field.
 */
public final class PostsFeedFragment_MembersInjector {
    public static void injectViewModelFactory(PostsFeedFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPostsFeedRouter(PostsFeedFragment instance, PostsFeedRouter postsFeedRouter) {
        instance.postsFeedRouter = postsFeedRouter;
    }

    public static void injectSchedulerProvider(PostsFeedFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    /**
     * Like the other setters, this assigns directly with no null check. The field must be visible
     * outside the class because it is set from this separate class.
     */
    public static void injectController(PostsFeedFragment instance, PostsFeedItemsController controller) {
        instance.controller = controller;
    }
}
