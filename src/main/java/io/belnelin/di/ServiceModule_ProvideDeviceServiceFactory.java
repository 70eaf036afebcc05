/*
 * Supplies DeviceService by calling ServiceModule.provideDeviceService on every get(), via
 * provideInstance and the null-checking proxy. Only the module is stored, so each call reaches the
 * module again.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.DeviceService;

public final class ServiceModule_ProvideDeviceServiceFactory implements Factory<DeviceService> {
    private final ServiceModule module;

    public ServiceModule_ProvideDeviceServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public DeviceService get() {
        return provideInstance(this.module);
    }

    public static DeviceService provideInstance(ServiceModule module) {
        return proxyProvideDeviceService(module);
    }

    public static ServiceModule_ProvideDeviceServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideDeviceServiceFactory(module);
    }

    public static DeviceService proxyProvideDeviceService(ServiceModule instance) {
        // A null from provideDeviceService makes checkNotNull throw a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideDeviceService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
