/*
 * Offers one static call that builds a PostRouter from the given module and Navigator, throwing if
 * provideRouter returns null.
 */
package io.belnelin.modules.post.di;

import dagger.internal.Preconditions;

import io.belnelin.modules.post.PostRouter;
import io.belnelin.services.Navigator;

/**
 * Supplies PostRouter from PostModule.provideRouter; nothing is cached here.
 */
public final class PostModule_ProvideRouterFactory {
    public static PostRouter proxyProvideRouter(PostModule instance, Navigator navigator) {
        return Preconditions.checkNotNull(instance.provideRouter(navigator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
