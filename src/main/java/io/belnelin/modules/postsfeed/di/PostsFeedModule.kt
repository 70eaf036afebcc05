/*
 * Supplies the posts feed's interactor, navigator, router and list controller to the feed
 * subcomponent, building each from dependencies resolved elsewhere in the Dagger graph. The module
 * holds the fragment it is constructed with, so the navigator can wrap that fragment's host
 * activity, and the router wraps whatever navigator is provided. No method carries a scope
 * annotation, so Dagger builds a new instance for each request.
 */
package io.belnelin.modules.postsfeed.di

import dagger.Module
import dagger.Provides
import io.belnelin.modules.postsfeed.PostsFeedInteractor
import io.belnelin.modules.postsfeed.PostsFeedInteractorImpl
import io.belnelin.modules.postsfeed.PostsFeedRouter
import io.belnelin.modules.postsfeed.PostsFeedRouterImpl
import io.belnelin.modules.postsfeed.view.PostsFeedFragment
import io.belnelin.modules.postsfeed.view.PostsFeedItemsController
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.CurrentCalendarRepository
import io.belnelin.repositories.UserRepository
import io.belnelin.services.ImageLoader
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl
import io.belnelin.services.PostBroadcastService
import io.belnelin.services.PostMapper

@Module
class PostsFeedModule(private val fragment: PostsFeedFragment) {

    @Provides
    fun provideInteractor(
        apiRepository: ApiRepository,
        currentCalendarRepository: CurrentCalendarRepository,
        userRepository: UserRepository,
        postBroadcastService: PostBroadcastService,
        postMapper: PostMapper
    ): PostsFeedInteractor {
        return PostsFeedInteractorImpl(
            apiRepository,
            currentCalendarRepository,
            userRepository,
            postBroadcastService,
            postMapper
        )
    }

    @Provides
    fun provideNavigator(): Navigator {
        // The activity is read when the navigator is provided, that is, at injection time.
        return NavigatorImpl(fragment.activity)
    }

    @Provides
    fun provideRouter(navigator: Navigator): PostsFeedRouter {
        return PostsFeedRouterImpl(navigator)
    }

    @Provides
    fun provideController(imageLoader: ImageLoader): PostsFeedItemsController {
        return PostsFeedItemsController(imageLoader)
    }
}
