/*
 * Adapts ServiceModule.providePostMapper to the Factory interface; the stored module is the single
 * source that get() reads from.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.services.PostMapper;

/**
 * Supplies PostMapper from ServiceModule.providePostMapper; nothing is cached here.
 */
public final class ServiceModule_ProvidePostMapperFactory implements Factory<PostMapper> {
    private final ServiceModule module;

    public ServiceModule_ProvidePostMapperFactory(ServiceModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public PostMapper get() {
        // A null mapper from the module throws NullPointerException with the message below here.
        return Preconditions.checkNotNull(module.providePostMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvidePostMapperFactory create(ServiceModule module) {
        return new ServiceModule_ProvidePostMapperFactory(module);
    }
}
