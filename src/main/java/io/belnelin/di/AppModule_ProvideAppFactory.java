/*
 * Wraps AppModule.provideApp behind the Factory interface so the graph can request App through
 * get(); create builds that wrapper around one module instance.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.application.App;

/**
 * Supplies App from AppModule.provideApp; nothing is cached here.
 */
public final class AppModule_ProvideAppFactory implements Factory<App> {
    private final AppModule module;

    public AppModule_ProvideAppFactory(AppModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public App get() {
        // A null from provideApp throws NullPointerException with the message below, so consumers
        // never receive null.
        return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideAppFactory create(AppModule module) {
        return new AppModule_ProvideAppFactory(module);
    }
}
