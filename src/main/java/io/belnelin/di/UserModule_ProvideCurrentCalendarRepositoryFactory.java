/*
 * Builds a CurrentCalendarRepository by resolving App from its provider and passing it to
 * UserModule.provideCurrentCalendarRepository; create mirrors the constructor.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.application.App;
import io.belnelin.repositories.CurrentCalendarRepository;

import javax.inject.Provider;

/**
 * Supplies CurrentCalendarRepository from UserModule.provideCurrentCalendarRepository; nothing is cached here.
 */
public final class UserModule_ProvideCurrentCalendarRepositoryFactory implements Factory<CurrentCalendarRepository> {
    private final UserModule module;
    /**
     * The App is looked up through a provider on each get(), not captured when the factory is
     * built.
     */
    private final Provider<App> appProvider;

    public UserModule_ProvideCurrentCalendarRepositoryFactory(UserModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override // javax.inject.Provider
    public CurrentCalendarRepository get() {
        // The App is fetched first, then the module is called; a null repository throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideCurrentCalendarRepository(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserModule_ProvideCurrentCalendarRepositoryFactory create(UserModule module, Provider<App> appProvider) {
        return new UserModule_ProvideCurrentCalendarRepositoryFactory(module, appProvider);
    }
}
