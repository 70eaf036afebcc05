/*
 * Builds the SessionManager from ServiceModule.provideSessionService. It passes a
 * UserComponent.Builder and an AuthRepository, both resolved from providers at the moment get()
 * runs. The module receives the builder itself, not a built component.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.AuthRepository;
import io.belnelin.services.SessionManager;

import javax.inject.Provider;

/**
 * Supplies SessionManager from ServiceModule.provideSessionService; nothing is cached here.
 */
public final class ServiceModule_ProvideSessionServiceFactory implements Factory<SessionManager> {
    private final ServiceModule module;
    /**
     * Supplies a builder for the user-level component, which lets the session manager create that
     * component when it needs to.
     */
    private final Provider<UserComponent.Builder> userComponentBuilderProvider;
    private final Provider<AuthRepository> authRepositoryProvider;

    public ServiceModule_ProvideSessionServiceFactory(ServiceModule module, Provider<UserComponent.Builder> userComponentBuilderProvider, Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.userComponentBuilderProvider = userComponentBuilderProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public SessionManager get() {
        // The builder is resolved before the auth repository. A null result from the module throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideSessionService(userComponentBuilderProvider.get(), authRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServiceModule_ProvideSessionServiceFactory create(ServiceModule module, Provider<UserComponent.Builder> userComponentBuilderProvider, Provider<AuthRepository> authRepositoryProvider) {
        return new ServiceModule_ProvideSessionServiceFactory(module, userComponentBuilderProvider, authRepositoryProvider);
    }
}
