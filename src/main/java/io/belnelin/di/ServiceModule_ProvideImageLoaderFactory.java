/*
 * Supplies ImageLoader by calling ServiceModule.provideImageLoader on every get(), passing through
 * provideInstance to the proxy that rejects null. Only the module is stored, so each call asks it
 * again.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ImageLoader;

public final class ServiceModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
    private final ServiceModule module;

    public ServiceModule_ProvideImageLoaderFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ImageLoader get() {
        return provideInstance(this.module);
    }

    public static ImageLoader provideInstance(ServiceModule module) {
        return proxyProvideImageLoader(module);
    }

    public static ServiceModule_ProvideImageLoaderFactory create(ServiceModule module) {
        return new ServiceModule_ProvideImageLoaderFactory(module);
    }

    public static ImageLoader proxyProvideImageLoader(ServiceModule instance) {
        // A null ImageLoader from the module makes checkNotNull throw a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
