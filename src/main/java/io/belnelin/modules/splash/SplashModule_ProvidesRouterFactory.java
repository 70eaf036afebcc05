/*
 * Offers one static call that builds the splash screen's RouterInput from
 * SplashModule.providesRouter with the given AuthRepository, throwing if the result is null.
 */
package io.belnelin.modules.splash;

import dagger.internal.Preconditions;

import io.belnelin.application.RouterInput;
import io.belnelin.repositories.AuthRepository;

/**
 * Supplies RouterInput from SplashModule.providesRouter; nothing is cached here.
 */
public final class SplashModule_ProvidesRouterFactory {
    public static RouterInput proxyProvidesRouter(SplashModule instance, AuthRepository authRepository) {
        return Preconditions.checkNotNull(instance.providesRouter(authRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
