package io.belnelin

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import io.belnelin.application.App
import io.belnelin.modules.main.MainActivity
import io.belnelin.modules.splashauthorized.SplashAuthorizedActivity
import io.belnelin.repositories.AuthRepositoryImpl
import io.belnelin.repositories.UserRepositoryImpl
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of a run: starts activities as Android does, and lets the main thread and the
 * app's background work run.
 */
object Host {
    val app: App
        get() = ApplicationProvider.getApplicationContext()

    /**
     * Stores a session as an earlier log in through the app leaves it.
     */
    fun logIn(stub: StubServer, username: String = StubServer.USER, password: String = StubServer.PASSWORD) {
        val session = stub.session(username, password)
        AuthRepositoryImpl(app).apply {
            saveUsername(username)
            saveAuth(session.getString("access_token"))
            saveRefreshToken(session.getString("refresh_token"))
        }
        UserRepositoryImpl(app).saveUsername(username)
    }

    /**
     * The device's ANDROID_ID. Android answers a read of it through Settings.System from
     * Settings.Secure, where it moved; Robolectric does not, so it is set in both.
     */
    fun setDeviceId(id: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Android starts the manifest's content providers with the process; Robolectric does not, so
     * the manifest's providers are started here, once for each test's application.
     */
    private fun startProviders() {
        if (FirebaseApp.getApps(app).firstOrNull()?.applicationContext === app) return
        // Each test is a new process to the app: drop what the last one left in static caches
        FirebaseApp.clearInstancesForTest()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.sortedByDescending { it.initOrder }.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
    }

    fun start(intent: Intent): Activity = launch(intent).get()

    /**
     * Starts the activity and keeps its controller, for recreating it as Android does.
     */
    fun launch(intent: Intent): ActivityController<Activity> {
        startProviders()
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null) setDeviceId("device-1")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Starts the activity the app asked for last, after checking it is of the expected class.
     */
    fun <T : Activity> follow(expected: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return expected.cast(start(intent))!!
    }

    /**
     * Waits for the app to start an activity and returns its intent.
     */
    fun awaitStarted(): Intent {
        var intent: Intent? = null
        waitUntil {
            intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /**
     * Follows a logged-in start through the authorized splash to the main screen.
     */
    fun followToMain(): MainActivity {
        follow(SplashAuthorizedActivity::class.java)
        return follow(MainActivity::class.java)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main thread until [done] holds, while the app's network calls go on.
     */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
