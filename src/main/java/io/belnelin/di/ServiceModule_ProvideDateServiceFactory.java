/*
 * Supplies DateService by calling ServiceModule.provideDateService on every get(), passing through
 * provideInstance to the proxy that rejects a null result. The factory stores only the module and
 * caches nothing.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.DateService;

public final class ServiceModule_ProvideDateServiceFactory implements Factory<DateService> {
    private final ServiceModule module;

    public ServiceModule_ProvideDateServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public DateService get() {
        return provideInstance(this.module);
    }

    public static DateService provideInstance(ServiceModule module) {
        return proxyProvideDateService(module);
    }

    public static ServiceModule_ProvideDateServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideDateServiceFactory(module);
    }

    public static DateService proxyProvideDateService(ServiceModule instance) {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideDateService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
