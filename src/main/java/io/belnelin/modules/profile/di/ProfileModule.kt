/*
 * Supplies the profile screen's interactor, and a navigator built from the hosting fragment's
 * activity.
 */
package io.belnelin.modules.profile.di

import dagger.Module
import dagger.Provides
import io.belnelin.modules.profile.ProfileInteractor
import io.belnelin.modules.profile.ProfileInteractorImpl
import io.belnelin.modules.profile.view.ProfileFragment
import io.belnelin.repositories.UserRepository
import io.belnelin.services.AuthService
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl

@Module
class ProfileModule(private val fragment: ProfileFragment) {

    @Provides
    fun provideInteractor(
        authService: AuthService,
        userRepository: UserRepository
    ): ProfileInteractor =
        ProfileInteractorImpl(authService, userRepository)

    /**
     * This method has no scope annotation, so Dagger builds a new NavigatorImpl for each
     * injection.
     */
    @Provides
    fun provideNavigator(): Navigator =
        NavigatorImpl(fragment.activity)
}
