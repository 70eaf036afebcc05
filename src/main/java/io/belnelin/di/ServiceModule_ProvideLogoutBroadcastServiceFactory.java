/*
 * Adapts ServiceModule.provideLogoutBroadcastService to the Factory interface; the module is fixed
 * at construction, and get() forwards to it.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.LogoutBroadcastService;

/**
 * Supplies LogoutBroadcastService from ServiceModule.provideLogoutBroadcastService; nothing is cached here.
 */
public final class ServiceModule_ProvideLogoutBroadcastServiceFactory implements Factory<LogoutBroadcastService> {
    private final ServiceModule module;

    public ServiceModule_ProvideLogoutBroadcastServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public LogoutBroadcastService get() {
        // The module's result passes through a null check: a null throws NullPointerException with
        // the message below instead of being injected.
        return Preconditions.checkNotNull(module.provideLogoutBroadcastService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvideLogoutBroadcastServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideLogoutBroadcastServiceFactory(module);
    }
}
