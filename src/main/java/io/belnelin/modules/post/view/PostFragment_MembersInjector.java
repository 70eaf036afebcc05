/*
 * Writes dependencies into a PostFragment that already exists, through four static setters that
 * each assign one field. Because the setters are in another class, those fields cannot be private.
 */
package io.belnelin.modules.post.view;

import androidx.lifecycle.ViewModelProvider;

import io.belnelin.modules.post.PostRouter;
import io.belnelin.services.ImageLoader;
import io.belnelin.services.SchedulerProvider;

/**
 * Sets the injected fields of an existing PostFragment; each setter writes one field.
 */
public final class PostFragment_MembersInjector {
    /**
     * Each setter only overwrites its field, so a second call keeps the last value. No setter
     * checks for null.
     */
    public static void injectViewModelFactory(PostFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectImageLoader(PostFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectPostRouter(PostFragment instance, PostRouter postRouter) {
        instance.postRouter = postRouter;
    }

    public static void injectSchedulerProvider(PostFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
