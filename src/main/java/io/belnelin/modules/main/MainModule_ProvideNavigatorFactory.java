/*
 * Only a static entry point: it calls provideNavigator on the given MainModule and throws
 * NullPointerException on a null navigator.
 */
package io.belnelin.modules.main;

import dagger.internal.Preconditions;

import io.belnelin.services.Navigator;

/**
 * Supplies Navigator from MainModule.provideNavigator; nothing is cached here.
 */
public final class MainModule_ProvideNavigatorFactory {
    public static Navigator proxyProvideNavigator(MainModule instance) {
        return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
