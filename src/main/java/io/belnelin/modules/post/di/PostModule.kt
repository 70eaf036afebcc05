/*
 * Supplies Dagger bindings for the post screen that need the PostFragment it is built with. The
 * fragment's activity feeds NavigatorImpl, and its context feeds the file downloader and the
 * Instagram service. The Navigator and downloader then flow into the router and the Instagram
 * service, which joins the other dependencies in PostInteractorImpl. No method carries a scope
 * annotation, so each injection request builds fresh instances.
 */
package io.belnelin.modules.post.di

import dagger.Module
import dagger.Provides
import io.belnelin.modules.post.PostInteractor
import io.belnelin.modules.post.PostInteractorImpl
import io.belnelin.modules.post.PostRouter
import io.belnelin.modules.post.PostRouterImpl
import io.belnelin.modules.post.view.PostFragment
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.CurrentCalendarRepository
import io.belnelin.services.ClipboardService
import io.belnelin.services.FileDownloaderService
import io.belnelin.services.FileDownloaderServiceImpl
import io.belnelin.services.ImageLoader
import io.belnelin.services.InstagramService
import io.belnelin.services.InstagramServiceImpl
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl
import io.belnelin.services.PostBroadcastService
import io.belnelin.services.PostMapper
import io.belnelin.services.PushService
import io.belnelin.services.SchedulerProvider

/**
 * Dependencies not provided here, such as ApiRepository or SchedulerProvider, must be bound in the
 * enclosing graph.
 */
@Module
class PostModule(
    private val fragment: PostFragment
) {

    @Provides
    fun provideInteractor(
        apiRepository: ApiRepository,
        instagramService: InstagramService,
        currentCalendarRepository: CurrentCalendarRepository,
        clipboardService: ClipboardService,
        postBroadcastService: PostBroadcastService,
        pushService: PushService,
        postMapper: PostMapper
    ): PostInteractor {
        return PostInteractorImpl(
            apiRepository = apiRepository,
            instagramService = instagramService,
            currentCalendarRepository = currentCalendarRepository,
            clipboardService = clipboardService,
            postBroadcastService = postBroadcastService,
            pushService = pushService,
            postMapper = postMapper
        )
    }

    @Provides
    fun provideNavigator(): Navigator {
        // The activity is read when the provider runs, so the Navigator wraps whichever activity
        // hosts the fragment at injection time.
        return NavigatorImpl(fragment.activity)
    }

    @Provides
    fun provideRouter(navigator: Navigator): PostRouter {
        return PostRouterImpl(navigator)
    }

    @Provides
    fun provideFileDownloaderService(
        schedulerProvider: SchedulerProvider
    ): FileDownloaderService {
        // requireContext throws IllegalStateException if the fragment is not attached, so
        // injection must happen after attachment.
        return FileDownloaderServiceImpl(
            context = fragment.requireContext(),
            schedulerProvider = schedulerProvider
        )
    }

    @Provides
    fun provideInstagramService(
        navigator: Navigator,
        imageLoader: ImageLoader,
        fileDownloaderService: FileDownloaderService
    ): InstagramService {
        // Because nothing is scoped, this Navigator is a separate NavigatorImpl from the one
        // handed to the router.
        return InstagramServiceImpl(
            context = fragment.requireContext(),
            navigator = navigator,
            fileDownloaderService = fileDownloaderService
        )
    }
}
