/*
 * Builds a FileDownloaderService from PostModule.provideFileDownloaderService. It passes the
 * scheduler provider resolved at the moment get() runs. The module instance is fixed at
 * construction, and create forwards to the constructor.
 */
package io.belnelin.modules.post.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.FileDownloaderService;
import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies FileDownloaderService from PostModule.provideFileDownloaderService; nothing is cached here.
 */
public final class PostModule_ProvideFileDownloaderServiceFactory implements Factory<FileDownloaderService> {
    private final PostModule module;
    /**
     * Held as a provider, so the scheduler provider is looked up on each get() rather than once.
     */
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public PostModule_ProvideFileDownloaderServiceFactory(PostModule module, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public FileDownloaderService get() {
        // The scheduler provider is fetched first, then the module is called; a null service
        // throws NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideFileDownloaderService(schedulerProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PostModule_ProvideFileDownloaderServiceFactory create(PostModule module, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new PostModule_ProvideFileDownloaderServiceFactory(module, schedulerProviderProvider);
    }
}
