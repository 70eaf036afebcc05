/*
 * Dagger subcomponent that uses the share modules to inject dependencies into the share screen
 * activity.
 */
package io.belnelin.modules.share.di

import dagger.Subcomponent
import io.belnelin.modules.share.ShareActivity

@Subcomponent(modules = [ShareModule::class, SharePresentationModule::class])
interface ShareComponent {
    fun inject(activity: ShareActivity)
}
