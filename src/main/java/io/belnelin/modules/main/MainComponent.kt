/*
 * Dagger subcomponent that injects MainActivity with MainModule's bindings.
 */
package io.belnelin.modules.main

import dagger.Subcomponent

@Subcomponent(modules = [MainModule::class])
interface MainComponent {

    fun inject(mainActivity: MainActivity)
}
