/*
 * Builds a PushService by resolving an ImageLoader from its provider and passing it to
 * ServiceModule.providePushService; create mirrors the constructor.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ImageLoader;
import io.belnelin.services.PushService;

import javax.inject.Provider;

/**
 * Supplies PushService from ServiceModule.providePushService; nothing is cached here.
 */
public final class ServiceModule_ProvidePushServiceFactory implements Factory<PushService> {
    private final ServiceModule module;
    /**
     * The provider is held rather than the loader itself, so the loader is resolved only when
     * get() runs.
     */
    private final Provider<ImageLoader> imageLoaderProvider;

    public ServiceModule_ProvidePushServiceFactory(ServiceModule module, Provider<ImageLoader> imageLoaderProvider) {
        this.module = module;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override // javax.inject.Provider
    public PushService get() {
        // The image loader is fetched first, then the module is called; a null service throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.providePushService(imageLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvidePushServiceFactory create(ServiceModule module, Provider<ImageLoader> imageLoaderProvider) {
        return new ServiceModule_ProvidePushServiceFactory(module, imageLoaderProvider);
    }
}
