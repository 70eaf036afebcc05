/*
 * Dagger module that builds the share screen's collaborators around the one activity instance
 * passed to its constructor. The navigator, the message controller and the share repository
 * implementations each receive that activity. The interactor combines the share repository
 * provided here with an ApiRepository that this module does not provide, so it must come from
 * elsewhere in the graph.
 */
package io.belnelin.modules.share.di

import dagger.Module
import dagger.Provides
import io.belnelin.modules.share.ShareActivity
import io.belnelin.modules.share.ShareInteractor
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.ShareRepository
import io.belnelin.repositories.ShareRepositoryImpl
import io.belnelin.services.MessageController
import io.belnelin.services.MessageControllerImpl
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl

@Module
class ShareModule(private val activity: ShareActivity) {

    /**
     * These provider methods have no scope annotation, so each injection point gets a fresh
     * instance.
     */
    @Provides
    fun provideNavigator(): Navigator {
        return NavigatorImpl(activity)
    }

    @Provides
    fun provideMessageController(): MessageController {
        return MessageControllerImpl(activity)
    }

    @Provides
    fun provideShareRepository(): ShareRepository {
        return ShareRepositoryImpl(activity)
    }

    @Provides
    fun provideShareInteractor(apiRepository: ApiRepository, shareRepository: ShareRepository): ShareInteractor {
        return ShareInteractor(apiRepository, shareRepository)
    }

}
