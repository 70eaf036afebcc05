/*
 * Supplies ErrorParsingService by calling ServiceModule.provideErrorParsingService with no
 * arguments on each get(), routed through provideInstance to the proxy that rejects null. Nothing
 * is cached, so every call reaches the module again.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ErrorParsingService;

public final class ServiceModule_ProvideErrorParsingServiceFactory implements Factory<ErrorParsingService> {
    private final ServiceModule module;

    public ServiceModule_ProvideErrorParsingServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ErrorParsingService get() {
        return provideInstance(this.module);
    }

    public static ErrorParsingService provideInstance(ServiceModule module) {
        return proxyProvideErrorParsingService(module);
    }

    public static ServiceModule_ProvideErrorParsingServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideErrorParsingServiceFactory(module);
    }

    public static ErrorParsingService proxyProvideErrorParsingService(ServiceModule instance) {
        // A null from the module makes checkNotNull throw a NullPointerException with this message
        // rather than return.
        return Preconditions.checkNotNull(instance.provideErrorParsingService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
