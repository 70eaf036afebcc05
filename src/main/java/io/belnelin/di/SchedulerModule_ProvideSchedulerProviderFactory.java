/*
 * Exposes SchedulerModule.provideSchedulerProvider in two ways. One is a Factory whose get() asks
 * the stored module. The other is a static proxy that asks whichever module instance it is given,
 * with no Factory object built.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.SchedulerProvider;

/**
 * Supplies SchedulerProvider from SchedulerModule.provideSchedulerProvider; nothing is cached here.
 */
public final class SchedulerModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final SchedulerModule module;

    public SchedulerModule_ProvideSchedulerProviderFactory(SchedulerModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public SchedulerProvider get() {
        // A null result throws NullPointerException here rather than reaching an injected field.
        return Preconditions.checkNotNull(module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerModule_ProvideSchedulerProviderFactory create(SchedulerModule module) {
        return new SchedulerModule_ProvideSchedulerProviderFactory(module);
    }

    /**
     * Applies the same null check as get() for callers that already hold a module; the module is
     * asked again on every call.
     */
    public static SchedulerProvider proxyProvideSchedulerProvider(SchedulerModule instance) {
        return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
