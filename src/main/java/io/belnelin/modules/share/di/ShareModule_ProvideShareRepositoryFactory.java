/*
 * Hands out the ShareRepository made by ShareModule.provideShareRepository, calling the module
 * again on each get(). A null result throws instead of being returned.
 */
package io.belnelin.modules.share.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.ShareRepository;

/**
 * Supplies ShareRepository from ShareModule.provideShareRepository; nothing is cached here.
 */
public final class ShareModule_ProvideShareRepositoryFactory implements Factory<ShareRepository> {
    private final ShareModule module;

    public ShareModule_ProvideShareRepositoryFactory(ShareModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ShareRepository get() {
        return Preconditions.checkNotNull(module.provideShareRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShareModule_ProvideShareRepositoryFactory create(ShareModule module) {
        return new ShareModule_ProvideShareRepositoryFactory(module);
    }
}
