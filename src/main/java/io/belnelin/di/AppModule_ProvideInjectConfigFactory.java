/*
 * Supplies InjectConfig by calling the wrapped AppModule's provideInjectConfig each time get()
 * runs, and rejects a null result.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideInjectConfigFactory implements Factory<InjectConfig> {
    private final AppModule module;

    public AppModule_ProvideInjectConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public InjectConfig get() {
        return provideInstance(this.module);
    }

    public static InjectConfig provideInstance(AppModule module) {
        return proxyProvideInjectConfig(module);
    }

    public static AppModule_ProvideInjectConfigFactory create(AppModule module) {
        return new AppModule_ProvideInjectConfigFactory(module);
    }

    public static InjectConfig proxyProvideInjectConfig(AppModule instance) {
        // checkNotNull throws a NullPointerException carrying this message when the module returns
        // null, so callers never receive a null InjectConfig.
        return Preconditions.checkNotNull(instance.provideInjectConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
