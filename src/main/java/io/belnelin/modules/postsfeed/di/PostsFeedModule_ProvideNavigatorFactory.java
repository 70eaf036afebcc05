/*
 * Offers one static call that returns PostsFeedModule.provideNavigator's Navigator, throwing if it
 * is null.
 */
package io.belnelin.modules.postsfeed.di;

import dagger.internal.Preconditions;

import io.belnelin.services.Navigator;

/**
 * Supplies Navigator from PostsFeedModule.provideNavigator; nothing is cached here.
 */
public final class PostsFeedModule_ProvideNavigatorFactory {
    public static Navigator proxyProvideNavigator(PostsFeedModule instance) {
        return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
