/*
 * Supplies FpsService by calling ServiceModule.provideFpsService on each get(), via
 * provideInstance and the null-checking proxy. The factory keeps only the module and no result.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.FpsService;

public final class ServiceModule_ProvideFpsServiceFactory implements Factory<FpsService> {
    private final ServiceModule module;

    public ServiceModule_ProvideFpsServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public FpsService get() {
        return provideInstance(this.module);
    }

    public static FpsService provideInstance(ServiceModule module) {
        return proxyProvideFpsService(module);
    }

    public static ServiceModule_ProvideFpsServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideFpsServiceFactory(module);
    }

    public static FpsService proxyProvideFpsService(ServiceModule instance) {
        // If provideFpsService returns null, checkNotNull throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideFpsService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
