/*
 * Supplies the main activity as a Context, along with a navigator built on that activity, to the
 * main subcomponent.
 */
package io.belnelin.modules.main

import android.content.Context
import dagger.Module
import dagger.Provides
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl

@Module
class MainModule(private val mainActivity: MainActivity) {

    @Provides
    fun providesContext(): Context = mainActivity

    /**
     * This provider has no scope annotation, so each request gets a new NavigatorImpl.
     */
    @Provides
    fun provideNavigator(): Navigator = NavigatorImpl(mainActivity)

}
