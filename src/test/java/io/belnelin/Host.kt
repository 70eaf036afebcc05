package io.belnelin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.belnelin.application.App
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a run: starts activities as Android does, and lets the main thread and the
 * app's background work run.
 */
object Host {
    val app: App
        get() = ApplicationProvider.getApplicationContext()

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Starts the activity the app asked for last, after checking it is of the expected class.
     */
    fun <T : Activity> follow(expected: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return expected.cast(start(intent))!!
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
