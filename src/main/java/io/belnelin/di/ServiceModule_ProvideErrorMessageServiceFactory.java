/*
 * Supplies ErrorMessageService by calling ServiceModule.provideErrorMessageService with no
 * arguments on each get(), through provideInstance and the proxy that rejects null. No result is
 * held here, so sharing is decided by the module method.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ErrorMessageService;

public final class ServiceModule_ProvideErrorMessageServiceFactory implements Factory<ErrorMessageService> {
    private final ServiceModule module;

    public ServiceModule_ProvideErrorMessageServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public ErrorMessageService get() {
        return provideInstance(this.module);
    }

    public static ErrorMessageService provideInstance(ServiceModule module) {
        return proxyProvideErrorMessageService(module);
    }

    public static ServiceModule_ProvideErrorMessageServiceFactory create(ServiceModule module) {
        return new ServiceModule_ProvideErrorMessageServiceFactory(module);
    }

    public static ErrorMessageService proxyProvideErrorMessageService(ServiceModule instance) {
        // checkNotNull converts a null ErrorMessageService into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideErrorMessageService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
