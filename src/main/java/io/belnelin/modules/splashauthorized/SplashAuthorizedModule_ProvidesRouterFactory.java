/*
 * Offers one static call that returns SplashAuthorizedModule.providesRouter's RouterInput,
 * throwing instead of returning null.
 */
package io.belnelin.modules.splashauthorized;

import dagger.internal.Preconditions;

import io.belnelin.application.RouterInput;

/**
 * Supplies RouterInput from SplashAuthorizedModule.providesRouter; nothing is cached here.
 */
public final class SplashAuthorizedModule_ProvidesRouterFactory {
    public static RouterInput proxyProvidesRouter(SplashAuthorizedModule instance) {
        return Preconditions.checkNotNull(instance.providesRouter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
