/*
 * Provides app-wide services as singletons, most built from the App this module holds. Dagger
 * orders creation by dependencies, not by declaration order. PushBroadcastServiceImpl needs
 * ApiRepository, which needs SessionManager from here and AuthRepository from RepositoryModule, so
 * requesting it builds that whole chain first. SessionManager receives the UserComponent builder,
 * and that builder is how user-scoped graphs are made from this singleton graph.
 */
package io.belnelin.di

import dagger.Module
import dagger.Provides

import io.belnelin.application.App
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.AuthRepository
import io.belnelin.repositories.PushRepository
import io.belnelin.services.ApiService
import io.belnelin.services.ApiServiceImpl
import io.belnelin.services.ClipboardService
import io.belnelin.services.ClipboardServiceImpl
import io.belnelin.services.DateService
import io.belnelin.services.DateServiceImpl
import io.belnelin.services.DeviceService
import io.belnelin.services.DeviceServiceImpl
import io.belnelin.services.ErrorMessageService
import io.belnelin.services.ErrorMessageServiceImpl
import io.belnelin.services.ErrorParsingService
import io.belnelin.services.ErrorParsingServiceImpl
import io.belnelin.services.FpsService
import io.belnelin.services.FpsServiceImpl
import io.belnelin.services.GlideImageLoader
import io.belnelin.services.ImageLoader
import io.belnelin.services.LoggingService
import io.belnelin.services.LoggingServiceImpl
import io.belnelin.services.LogoutBroadcastService
import io.belnelin.services.LogoutBroadcastServiceImpl
import io.belnelin.services.PostBroadcastService
import io.belnelin.services.PostBroadcastServiceImpl
import io.belnelin.services.PostMapper
import io.belnelin.services.PostMapperImpl
import io.belnelin.services.PushBroadcastService
import io.belnelin.services.PushBroadcastServiceImpl
import io.belnelin.services.PushService
import io.belnelin.services.PushServiceImpl
import io.belnelin.services.SchedulerProvider
import io.belnelin.services.SessionManager
import io.belnelin.services.SessionManagerImpl

import javax.inject.Singleton

@Module
class ServiceModule(val app: App) {

    /**
     * Targets whichever Server InjectConfig holds; the default from AppModule is PRODUCTION.
     */
    @Provides
    @Singleton
    fun provideApiService(injectConfig: InjectConfig): ApiService =
        ApiServiceImpl(injectConfig.server, false)

    @Provides
    @Singleton
    fun provideLoggingService(): LoggingService = LoggingServiceImpl(app, false)

    @Provides
    @Singleton
    fun provideDateService(): DateService = DateServiceImpl(app)

    @Provides
    @Singleton
    fun provideFpsService(): FpsService = FpsServiceImpl(app)

    /**
     * SessionManagerImpl gets the builder, not a built UserComponent, so it can build user
     * components itself. Each build also needs a UserModule, which is set through the builder's
     * sessionModule.
     */
    @Provides
    @Singleton
    fun provideSessionService(
        userComponentBuilder: UserComponent.Builder,
        authRepository: AuthRepository
    ): SessionManager = SessionManagerImpl(userComponentBuilder, authRepository)

    @Provides
    @Singleton
    fun provideLogoutBroadcastService(): LogoutBroadcastService = LogoutBroadcastServiceImpl()

    @Provides
    @Singleton
    fun provideErrorParsingService(): ErrorParsingService = ErrorParsingServiceImpl()

    @Provides
    @Singleton
    fun provideErrorMessageService(): ErrorMessageService = ErrorMessageServiceImpl(app)

    @Provides
    @Singleton
    fun providePostMapper(): PostMapper = PostMapperImpl()

    @Provides
    @Singleton
    fun provideClipboardService(): ClipboardService = ClipboardServiceImpl(app)

    @Provides
    @Singleton
    fun providePostBroadcastService(): PostBroadcastService = PostBroadcastServiceImpl()

    /**
     * Takes the ImageLoader from provideImageLoader, so push handling and any other caller share
     * one GlideImageLoader.
     */
    @Provides
    @Singleton
    fun providePushService(imageLoader: ImageLoader): PushService = PushServiceImpl(app, imageLoader)

    @Provides
    @Singleton
    fun provideImageLoader(): ImageLoader = GlideImageLoader(app)

    @Provides
    @Singleton
    fun provideDeviceService(): DeviceService = DeviceServiceImpl(app)

    /**
     * Depends on ApiRepository, so creating this singleton also creates ApiRepositoryImpl,
     * SessionManagerImpl and AuthRepository if they are not built yet. SchedulerProvider is
     * unscoped, so this service gets its own AppSchedulerProvider.
     */
    @Provides
    @Singleton
    fun providePushBroadcastService(
        pushRepository: PushRepository,
        apiRepository: ApiRepository,
        deviceService: DeviceService,
        schedulerProvider: SchedulerProvider
    ): PushBroadcastService = PushBroadcastServiceImpl(
        pushRepository,
        apiRepository,
        deviceService,
        schedulerProvider
    )
}
