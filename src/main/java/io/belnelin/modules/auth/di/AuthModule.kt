/*
 * Supplies the router and interactor for the auth screen to Dagger. The module is built around one
 * AuthFragment instance, and the router reaches its activity through it. The interactor is
 * assembled from repositories and an error service taken from the parent graph. Neither method is
 * scoped, so each injection gets a new object.
 */
package io.belnelin.modules.auth.di

import dagger.Module
import dagger.Provides

import io.belnelin.modules.auth.AuthInteractor
import io.belnelin.modules.auth.AuthInteractorImpl
import io.belnelin.modules.auth.AuthRouter
import io.belnelin.modules.auth.AuthRouterImpl
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.auth.view.AuthFragment
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.UserRepository
import io.belnelin.services.ErrorMessageService

@Module
class AuthModule(private val fragment: AuthFragment) {

    @Provides
    fun providesRouter(): AuthRouter {
        // The cast needs the fragment to be attached to an AuthActivity at injection time; a null
        // or different activity makes it throw.
        return AuthRouterImpl(
            activity = fragment.activity as AuthActivity
        )
    }

    @Provides
    fun providesInteractor(
        apiRepository: ApiRepository,
        errorMessageService: ErrorMessageService,
        userRepository: UserRepository
    ): AuthInteractor {
        return AuthInteractorImpl(
            apiRepository = apiRepository,
            errorMessageService = errorMessageService,
            userRepository = userRepository
        )
    }
}
