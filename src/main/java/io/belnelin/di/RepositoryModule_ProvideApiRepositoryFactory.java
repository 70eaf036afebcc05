/*
 * Builds an ApiRepository by resolving six dependencies from their providers and passing them to
 * RepositoryModule.provideApiRepository. get() delegates to provideInstance, which does the
 * provider lookups and passes the resolved values to proxyProvideApiRepository, which makes the
 * module call and rejects a null result. Nothing is cached here: every get() repeats all six
 * lookups and the module call, so whether callers share one repository depends on the module and
 * the providers.
 */
package io.belnelin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.belnelin.repositories.ApiRepository;
import io.belnelin.repositories.AuthRepository;
import io.belnelin.services.ApiService;
import io.belnelin.services.ErrorParsingService;
import io.belnelin.services.LogoutBroadcastService;
import io.belnelin.services.SessionManager;

import javax.inject.Provider;

public final class RepositoryModule_ProvideApiRepositoryFactory implements Factory<ApiRepository> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<ErrorParsingService> errorParsingServiceProvider;
    private final Provider<InjectConfig> injectConfigProvider;
    private final RepositoryModule module;
    private final Provider<LogoutBroadcastService> logoutBroadcastServiceProvider;
    private final Provider<SessionManager> sessionManagerProvider;

    /**
     * Constructor order is module, InjectConfig, ApiService, AuthRepository,
     * LogoutBroadcastService, ErrorParsingService, SessionManager; each is stored as given,
     * without null checks.
     */
    public RepositoryModule_ProvideApiRepositoryFactory(RepositoryModule module, Provider<InjectConfig> injectConfigProvider, Provider<ApiService> apiServiceProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<ErrorParsingService> errorParsingServiceProvider, Provider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.injectConfigProvider = injectConfigProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.logoutBroadcastServiceProvider = logoutBroadcastServiceProvider;
        this.errorParsingServiceProvider = errorParsingServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override // javax.inject.Provider
    public ApiRepository get() {
        // Passes the stored providers themselves, not their values, so the lookups happen inside
        // provideInstance on every call.
        return provideInstance(this.module, this.injectConfigProvider, this.apiServiceProvider, this.authRepositoryProvider, this.logoutBroadcastServiceProvider, this.errorParsingServiceProvider, this.sessionManagerProvider);
    }

    public static ApiRepository provideInstance(RepositoryModule module, Provider<InjectConfig> injectConfigProvider, Provider<ApiService> apiServiceProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<ErrorParsingService> errorParsingServiceProvider, Provider<SessionManager> sessionManagerProvider) {
        // Providers are queried left to right in argument order, InjectConfig first and
        // SessionManager last; a lookup that throws stops the remaining ones, and the module is
        // then never called.
        return proxyProvideApiRepository(module, injectConfigProvider.get(), apiServiceProvider.get(), authRepositoryProvider.get(), logoutBroadcastServiceProvider.get(), errorParsingServiceProvider.get(), sessionManagerProvider.get());
    }

    /**
     * Static factory with the constructor's parameter order; provideInstance and the proxy method
     * give the same result without creating an instance.
     */
    public static RepositoryModule_ProvideApiRepositoryFactory create(RepositoryModule module, Provider<InjectConfig> injectConfigProvider, Provider<ApiService> apiServiceProvider, Provider<AuthRepository> authRepositoryProvider, Provider<LogoutBroadcastService> logoutBroadcastServiceProvider, Provider<ErrorParsingService> errorParsingServiceProvider, Provider<SessionManager> sessionManagerProvider) {
        return new RepositoryModule_ProvideApiRepositoryFactory(module, injectConfigProvider, apiServiceProvider, authRepositoryProvider, logoutBroadcastServiceProvider, errorParsingServiceProvider, sessionManagerProvider);
    }

    public static ApiRepository proxyProvideApiRepository(RepositoryModule instance, InjectConfig injectConfig, ApiService apiService, AuthRepository authRepository, LogoutBroadcastService logoutBroadcastService, ErrorParsingService errorParsingService, SessionManager sessionManager) {
        // A null from provideApiRepository makes checkNotNull throw a NullPointerException with
        // this message instead of returning.
        return Preconditions.checkNotNull(instance.provideApiRepository(injectConfig, apiService, authRepository, logoutBroadcastService, errorParsingService, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
