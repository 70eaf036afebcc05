/*
 * Hands out the Navigator made by ShareModule.provideNavigator, calling the module again on each
 * get() and throwing if the result is null.
 */
package io.belnelin.modules.share.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.Navigator;

/**
 * Supplies Navigator from ShareModule.provideNavigator; nothing is cached here.
 */
public final class ShareModule_ProvideNavigatorFactory implements Factory<Navigator> {
    private final ShareModule module;

    public ShareModule_ProvideNavigatorFactory(ShareModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Navigator get() {
        return Preconditions.checkNotNull(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShareModule_ProvideNavigatorFactory create(ShareModule module) {
        return new ShareModule_ProvideNavigatorFactory(module);
    }
}
