/*
 * Supplies ApiService by fetching an InjectConfig from its provider and passing it to
 * ServiceModule.provideApiService. get() routes through provideInstance, which does the lookup, to
 * proxyProvideApiService, which calls the module and rejects null. Every get() repeats the lookup
 * and the module call.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.ApiService;

import javax.inject.Provider;

public final class ServiceModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final Provider<InjectConfig> injectConfigProvider;
    private final ServiceModule module;

    public ServiceModule_ProvideApiServiceFactory(ServiceModule module, Provider<InjectConfig> injectConfigProvider) {
        this.module = module;
        this.injectConfigProvider = injectConfigProvider;
    }

    @Override // javax.inject.Provider
    public ApiService get() {
        return provideInstance(this.module, this.injectConfigProvider);
    }

    public static ApiService provideInstance(ServiceModule module, Provider<InjectConfig> injectConfigProvider) {
        // If the InjectConfig lookup throws, the module method is not reached.
        return proxyProvideApiService(module, injectConfigProvider.get());
    }

    public static ServiceModule_ProvideApiServiceFactory create(ServiceModule module, Provider<InjectConfig> injectConfigProvider) {
        return new ServiceModule_ProvideApiServiceFactory(module, injectConfigProvider);
    }

    public static ApiService proxyProvideApiService(ServiceModule instance, InjectConfig injectConfig) {
        // checkNotNull turns a null ApiService from the module into a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(instance.provideApiService(injectConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
