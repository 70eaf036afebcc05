/*
 * Adapts ServiceModule.provideLoggingService to the Factory interface; create wraps one module
 * instance, and get() returns whatever that module supplies.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.LoggingService;

/**
 * Supplies LoggingService from ServiceModule.provideLoggingService; nothing is cached here.
 */
public final class ServiceModule_ProvideLoggingServiceFactory implements Factory<LoggingService> {
    private final ServiceModule module;

    public ServiceModule_ProvideLoggingServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public LoggingService get() {
        // A null return is rejected with NullPointerException carrying the message below, so
        // injection never hands out null.
        return Preconditions.checkNotNull(module.provideLoggingService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvideLoggingServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideLoggingServiceFactory(module);
    }
}
