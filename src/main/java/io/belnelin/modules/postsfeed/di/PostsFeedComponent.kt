/*
 * Declares the Dagger subcomponent whose inject call fills the posts feed fragment's injected
 * fields from both feed modules.
 */
package io.belnelin.modules.postsfeed.di

import dagger.Subcomponent
import io.belnelin.modules.postsfeed.view.PostsFeedFragment

@Subcomponent(
    modules = [
        PostsFeedModule::class,
        PostsFeedPresentationModule::class
    ]
)
interface PostsFeedComponent {
    fun inject(postsFeedFragment: PostsFeedFragment)
}
