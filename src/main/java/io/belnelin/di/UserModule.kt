/*
 * Provides the per-user bindings: an AuthService assembled from app-wide singletons and a calendar
 * repository tied to the constructor's username. Both are UserScope, so there is one instance of
 * each per UserComponent, and building a new UserComponent with another UserModule yields fresh
 * ones.
 */
package io.belnelin.di

import dagger.Module
import dagger.Provides

import io.belnelin.application.App
import io.belnelin.repositories.AuthRepository
import io.belnelin.repositories.CurrentCalendarRepository
import io.belnelin.repositories.CurrentCalendarRepositoryImpl
import io.belnelin.repositories.PushRepository
import io.belnelin.repositories.UserRepository
import io.belnelin.services.AuthService
import io.belnelin.services.AuthServiceImpl
import io.belnelin.services.LogoutBroadcastService
import io.belnelin.services.PushBroadcastService
import io.belnelin.services.SessionManager

@Module
class UserModule(private val username: String) {

    /**
     * All six dependencies come from the parent AppComponent, and none of them is user-scoped.
     */
    @Provides
    @UserScope
    fun provideAuthService(
        sessionManager: SessionManager,
        authRepository: AuthRepository,
        logoutBroadcastService: LogoutBroadcastService,
        userRepository: UserRepository,
        pushRepository: PushRepository,
        pushBroadcastService: PushBroadcastService
    ): AuthService = AuthServiceImpl(
        sessionManager,
        authRepository,
        logoutBroadcastService,
        userRepository,
        pushRepository,
        pushBroadcastService
    )

    /**
     * The only binding that uses username.
     */
    @Provides
    @UserScope
    fun provideCurrentCalendarRepository(app: App): CurrentCalendarRepository =
        CurrentCalendarRepositoryImpl(app, username)
}
