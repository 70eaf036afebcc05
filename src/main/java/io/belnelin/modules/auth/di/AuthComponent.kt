/*
 * Declares the Dagger subcomponent that injects the login fragment using the two auth modules.
 */
package io.belnelin.modules.auth.di

import dagger.Subcomponent

import io.belnelin.modules.auth.view.AuthFragment

@Subcomponent(modules = [AuthModule::class, AuthPresentationModule::class])
interface AuthComponent {

    fun inject(fragment: AuthFragment)
}
