/*
 * Builds the app's dependency graph, injects app-wide services into itself, starts them, and opens
 * the auth screen whenever a logout event arrives. The injected fields are lateinit, so inject
 * must fill them before onCreate reads them.
 */
package io.belnelin.application

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import io.belnelin.di.AppComponent
import io.belnelin.di.AppModule
import io.belnelin.di.DaggerAppComponent
import io.belnelin.di.RepositoryModule
import io.belnelin.di.SchedulerModule
import io.belnelin.di.ServiceModule
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.services.DateService
import io.belnelin.services.FpsService
import io.belnelin.services.LoggingService
import io.belnelin.services.LogoutBroadcastService
import io.belnelin.services.Navigator
import io.belnelin.services.NavigatorImpl
import io.belnelin.services.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins

import javax.inject.Inject

class App : Application() {
    /**
     * Created on first access, then reused.
     */
    val component: AppComponent by lazy {
        DaggerAppComponent
            .builder()
            .appModule(AppModule(this))
            .schedulerModule(SchedulerModule())
            .serviceModule(ServiceModule(this))
            .repositoryModule(RepositoryModule(this))
            .build()
    }

    private lateinit var navigator: Navigator

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var loggingService: LoggingService
    @Inject
    lateinit var fpsService: FpsService

    @Inject
    lateinit var logoutBroadcastService: LogoutBroadcastService

    @Inject
    lateinit var dateService: DateService

    private val disposable = CompositeDisposable()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes in secondary dex files can load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The empty handler silently drops errors RxJava cannot deliver to a subscriber, rather
        // than crashing.
        RxJavaPlugins.setErrorHandler { }
        super.onCreate()
        // Must come before the setup calls and the subscription below, which read these lateinit
        // fields.
        component.inject(this)

        navigator = NavigatorImpl(applicationContext)
        loggingService.setup()
        dateService.setup()
        fpsService.setup()

        // Each logout event calls openAuth on the main scheduler; the subscription is held in
        // disposable.
        logoutBroadcastService.logoutEvents()
            .observeOn(schedulerProvider.main())
            .subscribe {
                navigator.openAuth()
            }.addDisposableTo(disposable)
    }
}
