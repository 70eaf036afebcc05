/*
 * Builds an InstagramService from PostModule.provideInstagramService. It passes a navigator, an
 * image loader and a file downloader service, each resolved from its provider when get() runs.
 * create takes the same arguments as the constructor, and the module and providers stay fixed for
 * the factory's life.
 */
package io.belnelin.modules.post.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.FileDownloaderService;
import io.belnelin.services.ImageLoader;
import io.belnelin.services.InstagramService;
import io.belnelin.services.Navigator;

import javax.inject.Provider;

/**
 * Supplies InstagramService from PostModule.provideInstagramService; nothing is cached here.
 */
public final class PostModule_ProvideInstagramServiceFactory implements Factory<InstagramService> {
    private final PostModule module;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    /**
     * This provider yields the FileDownloaderService binding, the one
     * PostModule_ProvideFileDownloaderServiceFactory can supply.
     */
    private final Provider<FileDownloaderService> fileDownloaderServiceImplProvider;

    public PostModule_ProvideInstagramServiceFactory(PostModule module, Provider<Navigator> navigatorProvider, Provider<ImageLoader> imageLoaderProvider, Provider<FileDownloaderService> fileDownloaderServiceImplProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.fileDownloaderServiceImplProvider = fileDownloaderServiceImplProvider;
    }

    @Override // javax.inject.Provider
    public InstagramService get() {
        // Providers are read in parameter order: navigator, image loader, file downloader. If any
        // of them throws, the module is not called, and a null service throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideInstagramService(navigatorProvider.get(), imageLoaderProvider.get(), fileDownloaderServiceImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PostModule_ProvideInstagramServiceFactory create(PostModule module, Provider<Navigator> navigatorProvider, Provider<ImageLoader> imageLoaderProvider, Provider<FileDownloaderService> fileDownloaderServiceImplProvider) {
        return new PostModule_ProvideInstagramServiceFactory(module, navigatorProvider, imageLoaderProvider, fileDownloaderServiceImplProvider);
    }
}
