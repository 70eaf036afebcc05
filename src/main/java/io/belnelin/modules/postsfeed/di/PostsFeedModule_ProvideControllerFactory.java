/*
 * Offers one static call that builds the feed's PostsFeedItemsController from
 * PostsFeedModule.provideController with the given ImageLoader, throwing instead of returning
 * null.
 */
package io.belnelin.modules.postsfeed.di;

import dagger.internal.Preconditions;

import io.belnelin.modules.postsfeed.view.PostsFeedItemsController;
import io.belnelin.services.ImageLoader;

/**
 * Supplies PostsFeedItemsController from PostsFeedModule.provideController; nothing is cached here.
 */
public final class PostsFeedModule_ProvideControllerFactory {
    public static PostsFeedItemsController proxyProvideController(PostsFeedModule instance, ImageLoader imageLoader) {
        return Preconditions.checkNotNull(instance.provideController(imageLoader), "Cannot return null from a non-@Nullable @Provides method");
    }
}
