/*
 * Only a static entry point: it calls providesRouter on the given AuthModule and throws
 * NullPointerException on a null router.
 */
package io.belnelin.modules.auth.di;

import dagger.internal.Preconditions;

import io.belnelin.modules.auth.AuthRouter;

/**
 * Supplies AuthRouter from AuthModule.providesRouter; nothing is cached here.
 */
public final class AuthModule_ProvidesRouterFactory {
    public static AuthRouter proxyProvidesRouter(AuthModule instance) {
        return Preconditions.checkNotNull(instance.providesRouter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
