/*
 * Adapts ServiceModule.providePostBroadcastService to the Factory interface; create and the
 * constructor both bind one module instance that get() forwards to.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.PostBroadcastService;

/**
 * Supplies PostBroadcastService from ServiceModule.providePostBroadcastService; nothing is cached here.
 */
public final class ServiceModule_ProvidePostBroadcastServiceFactory implements Factory<PostBroadcastService> {
    private final ServiceModule module;

    public ServiceModule_ProvidePostBroadcastServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public PostBroadcastService get() {
        // If the module returns null, this throws NullPointerException with the message below
        // rather than handing null to a consumer.
        return Preconditions.checkNotNull(module.providePostBroadcastService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvidePostBroadcastServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvidePostBroadcastServiceFactory(module);
    }
}
