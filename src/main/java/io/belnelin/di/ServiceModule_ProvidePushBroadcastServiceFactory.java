/*
 * Builds a PushBroadcastService by passing four dependencies to
 * ServiceModule.providePushBroadcastService. The providers are stored at construction and read
 * only inside get(). Each request therefore resolves the push and API repositories, the device
 * service and the scheduler provider at that moment, and only then asks the module.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.PushRepository;
import io.belnelin.services.DeviceService;
import io.belnelin.services.PushBroadcastService;
import io.belnelin.services.SchedulerProvider;

import javax.inject.Provider;

/**
 * Supplies PushBroadcastService from ServiceModule.providePushBroadcastService; nothing is cached here.
 */
public final class ServiceModule_ProvidePushBroadcastServiceFactory implements Factory<PushBroadcastService> {
    private final ServiceModule module;
    /**
     * These are providers rather than instances, so the scope each binding has decides whether
     * repeated get() calls share one object.
     */
    private final Provider<PushRepository> pushRepositoryProvider;
    private final Provider<ApiRepository> apiRepositoryProvider;
    private final Provider<DeviceService> deviceServiceProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public ServiceModule_ProvidePushBroadcastServiceFactory(ServiceModule module, Provider<PushRepository> pushRepositoryProvider, Provider<ApiRepository> apiRepositoryProvider, Provider<DeviceService> deviceServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.pushRepositoryProvider = pushRepositoryProvider;
        this.apiRepositoryProvider = apiRepositoryProvider;
        this.deviceServiceProvider = deviceServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override // javax.inject.Provider
    public PushBroadcastService get() {
        // Arguments are resolved left to right: push repository, API repository, device service,
        // scheduler provider. If any provider throws, the module is never called. A null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(module.providePushBroadcastService(pushRepositoryProvider.get(), apiRepositoryProvider.get(), deviceServiceProvider.get(), schedulerProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvidePushBroadcastServiceFactory create(ServiceModule module, Provider<PushRepository> pushRepositoryProvider, Provider<ApiRepository> apiRepositoryProvider, Provider<DeviceService> deviceServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ServiceModule_ProvidePushBroadcastServiceFactory(module, pushRepositoryProvider, apiRepositoryProvider, deviceServiceProvider, schedulerProviderProvider);
    }
}
