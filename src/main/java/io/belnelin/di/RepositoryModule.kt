/*
 * Provides the app-wide repositories as singletons and picks real or mock auth from InjectConfig.
 * The one AuthRepository goes both to ApiRepositoryImpl here and to SessionManagerImpl in
 * ServiceModule. ApiRepositoryImpl also takes the API, logout, error-parsing and session services
 * from ServiceModule.
 */
package io.belnelin.di

import dagger.Module
import dagger.Provides

import io.belnelin.application.App
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.ApiRepositoryImpl
import io.belnelin.repositories.AuthRepository
import io.belnelin.repositories.AuthRepositoryImpl
import io.belnelin.repositories.MockAuthRepositoryImpl
import io.belnelin.repositories.PushRepository
import io.belnelin.repositories.PushRepositoryImpl
import io.belnelin.repositories.UserRepository
import io.belnelin.repositories.UserRepositoryImpl
import io.belnelin.services.ApiService
import io.belnelin.services.ErrorParsingService
import io.belnelin.services.LogoutBroadcastService
import io.belnelin.services.SessionManager

import javax.inject.Singleton

@Module
class RepositoryModule(private val app: App) {

    /**
     * A non-null authMock yields a MockAuthRepositoryImpl built from it; otherwise
     * AuthRepositoryImpl is built with the App this module holds.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(injectConfig: InjectConfig): AuthRepository = injectConfig.authMock?.let {
        MockAuthRepositoryImpl(it)
    } ?: AuthRepositoryImpl(
        app
    )

    /**
     * The last argument is true only when InjectConfig has no authMock, and false whenever
     * MockAuthRepositoryImpl was chosen above.
     */
    @Provides
    @Singleton
    fun provideApiRepository(
        injectConfig: InjectConfig,
        apiService: ApiService,
        authRepository: AuthRepository,
        logoutBroadcastService: LogoutBroadcastService,
        errorParsingService: ErrorParsingService,
        sessionManager: SessionManager
    ): ApiRepository = ApiRepositoryImpl(
        apiService,
        authRepository,
        logoutBroadcastService,
        errorParsingService,
        sessionManager,
        injectConfig.authMock == null
    )

    /**
     * Uses the App bound in the graph rather than this module's field.
     */
    @Provides
    @Singleton
    fun provideUserRepository(app: App): UserRepository = UserRepositoryImpl(app)

    @Provides
    @Singleton
    fun providePushRepository(app: App): PushRepository = PushRepositoryImpl(app)
}
