/*
 * Declares the Dagger subcomponent that injects PostFragment with the post bindings and
 * presentation bindings.
 */
package io.belnelin.modules.post.di

import dagger.Subcomponent
import io.belnelin.modules.post.view.PostFragment

@Subcomponent(
    modules = [
        PostModule::class,
        PostPresentationModule::class
    ]
)
interface PostComponent {

    fun inject(fragment: PostFragment)
}
