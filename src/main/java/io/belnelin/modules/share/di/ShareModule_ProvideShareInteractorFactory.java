/*
 * Builds a ShareInteractor by passing an ApiRepository and a ShareRepository from their providers
 * to ShareModule.provideShareInteractor. Both providers are asked again on each get(). A null
 * result is rejected by Preconditions.checkNotNull.
 */
package io.belnelin.modules.share.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.modules.share.ShareInteractor;
import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.ShareRepository;

import javax.inject.Provider;

/**
 * Supplies ShareInteractor from ShareModule.provideShareInteractor; nothing is cached here.
 */
public final class ShareModule_ProvideShareInteractorFactory implements Factory<ShareInteractor> {
    private final ShareModule module;
    /**
     * The ShareRepository may come from ShareModule_ProvideShareRepositoryFactory in this same
     * module, depending on how the component wires it.
     */
    private final Provider<ApiRepository> repProvider;
    private final Provider<ShareRepository> shareRepProvider;

    public ShareModule_ProvideShareInteractorFactory(ShareModule module, Provider<ApiRepository> repProvider, Provider<ShareRepository> shareRepProvider) {
        this.module = module;
        this.repProvider = repProvider;
        this.shareRepProvider = shareRepProvider;
    }

    @Override // javax.inject.Provider
    public ShareInteractor get() {
        // The ApiRepository is fetched first, then the ShareRepository. If the module returns
        // null, a NullPointerException is thrown.
        return Preconditions.checkNotNull(module.provideShareInteractor(repProvider.get(), shareRepProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShareModule_ProvideShareInteractorFactory create(ShareModule module, Provider<ApiRepository> repProvider, Provider<ShareRepository> shareRepProvider) {
        return new ShareModule_ProvideShareInteractorFactory(module, repProvider, shareRepProvider);
    }
}
