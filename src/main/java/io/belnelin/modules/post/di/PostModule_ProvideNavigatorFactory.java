/*
 * Hands out the Navigator made by PostModule.provideNavigator, calling the module again on each
 * get() and throwing if the result is null.
 */
package io.belnelin.modules.post.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.Navigator;

/**
 * Supplies Navigator from PostModule.provideNavigator; nothing is cached here.
 */
public final class PostModule_ProvideNavigatorFactory implements Factory<Navigator> {
    private final PostModule module;

    public PostModule_ProvideNavigatorFactory(PostModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Navigator get() {
        return Preconditions.checkNotNull(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PostModule_ProvideNavigatorFactory create(PostModule module) {
        return new PostModule_ProvideNavigatorFactory(module);
    }

    /**
     * Static path that needs no factory object: it calls provideNavigator on the given module
     * directly, with the same null check as get().
     */
    public static Navigator proxyProvideNavigator(PostModule instance) {
        return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
