/*
 * Adds PostViewModel to the multibound ViewModel map under its class key, so code injecting that
 * map can create it.
 */
package io.belnelin.modules.post.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.belnelin.di.ViewModelKey
import io.belnelin.modules.post.PostViewModel

@Module
abstract class PostPresentationModule {

	@Binds
	@IntoMap
	@ViewModelKey(PostViewModel::class)
	abstract fun bindViewModel(viewModel: PostViewModel): ViewModel
}
