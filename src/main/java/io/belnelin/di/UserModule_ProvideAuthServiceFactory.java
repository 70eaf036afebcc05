/*
 * Assembles an AuthService for UserModule from six collaborators: the session manager, the auth,
 * user and push repositories, and the logout and push broadcast services. Each is held as a
 * Provider and resolved only when get() runs. They are then passed to provideAuthService in an
 * order that must match that method's parameters. create and the constructor take the same
 * arguments.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.AuthRepository;
import io.belnelin.repositories.PushRepository;
import io.belnelin.repositories.UserRepository;
import io.belnelin.services.AuthService;
import io.belnelin.services.LogoutBroadcastService;
import io.belnelin.services.PushBroadcastService;
import io.belnelin.services.SessionManager;

import javax.inject.Provider;

/**
 * Supplies AuthService from UserModule.provideAuthService; nothing is cached here.
 */
public final class UserModule_ProvideAuthServiceFactory implements Factory<AuthService> {
    private final UserModule module;
    /**
     * None of these providers is read in the constructor, so a dependency that is not yet
     * available only matters once get() is called.
     */
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<LogoutBroadcastService> logoutBroadcastServiceProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<PushRepository> pushRepositoryProvider;
    private final Provider<PushBroadcastService> pushBroadcastServiceProvider;

    public UserModule_ProvideAuthServiceFactory(UserModule module, Provider<SessionManager> sessionManagerProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<UserRepository> userRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<PushBroadcastService> pushBroadcastServiceProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.logoutBroadcastServiceProvider = logoutBroadcastServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.pushRepositoryProvider = pushRepositoryProvider;
        this.pushBroadcastServiceProvider = pushBroadcastServiceProvider;
    }

    @Override // javax.inject.Provider
    public AuthService get() {
        // Six provider lookups run left to right before provideAuthService is called. A failure in
        // any of them stops the build, and a null result from the module throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideAuthService(sessionManagerProvider.get(), authRepositoryProvider.get(), logoutBroadcastServiceProvider.get(), userRepositoryProvider.get(), pushRepositoryProvider.get(), pushBroadcastServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every parameter has a different Provider type, so swapping two arguments fails to compile
     * rather than wiring the wrong object.
     */
    public static UserModule_ProvideAuthServiceFactory create(UserModule module, Provider<SessionManager> sessionManagerProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<UserRepository> userRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<PushBroadcastService> pushBroadcastServiceProvider) {
        return new UserModule_ProvideAuthServiceFactory(module, sessionManagerProvider, authRepositoryProvider, logoutBroadcastServiceProvider, userRepositoryProvider, pushRepositoryProvider, pushBroadcastServiceProvider);
    }
}
