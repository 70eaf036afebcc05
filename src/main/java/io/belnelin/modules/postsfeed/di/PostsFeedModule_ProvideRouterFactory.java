/*
 * Offers one static call that builds a PostsFeedRouter from the given module and Navigator,
 * throwing if provideRouter returns null.
 */
package io.belnelin.modules.postsfeed.di;

import dagger.internal.Preconditions;

import io.belnelin.modules.postsfeed.PostsFeedRouter;
import io.belnelin.services.Navigator;

/**
 * Supplies PostsFeedRouter from PostsFeedModule.provideRouter; nothing is cached here.
 */
public final class PostsFeedModule_ProvideRouterFactory {
    public static PostsFeedRouter proxyProvideRouter(PostsFeedModule instance, Navigator navigator) {
        return Preconditions.checkNotNull(instance.provideRouter(navigator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
