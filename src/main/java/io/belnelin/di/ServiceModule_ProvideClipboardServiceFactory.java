/*
 * Supplies ClipboardService by calling ServiceModule.provideClipboardService with no arguments
 * each time get() runs, through provideInstance and the null-checking proxy. No value is kept
 * between calls, so whether callers share one service depends only on what the module method
 * returns.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ClipboardService;

public final class ServiceModule_ProvideClipboardServiceFactory implements Factory<ClipboardService> {
    private final ServiceModule module;

    public ServiceModule_ProvideClipboardServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ClipboardService get() {
        return provideInstance(this.module);
    }

    public static ClipboardService provideInstance(ServiceModule module) {
        return proxyProvideClipboardService(module);
    }

    public static ServiceModule_ProvideClipboardServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideClipboardServiceFactory(module);
    }

    public static ClipboardService proxyProvideClipboardService(ServiceModule instance) {
        // A null from the module makes checkNotNull throw a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideClipboardService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
