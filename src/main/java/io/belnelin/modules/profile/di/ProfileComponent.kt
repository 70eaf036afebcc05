/*
 * Dagger subcomponent that combines both profile modules to inject the profile fragment's
 * dependencies.
 */
package io.belnelin.modules.profile.di

import dagger.Subcomponent
import io.belnelin.modules.profile.view.ProfileFragment

@Subcomponent(modules = [ProfileModule::class, ProfilePresentationModule::class])
interface ProfileComponent {

    fun inject(fragment: ProfileFragment)
}
