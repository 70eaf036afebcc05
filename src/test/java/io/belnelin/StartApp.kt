package io.belnelin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.belnelin.services.SERVER_PROPERTY
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start command. Opens the app from its launcher intent, as a user does,
 * against the server named by -Dbelnelin.server, follows the screens it starts on its own, then
 * prints what the last one shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun open() {
        var activity = Host.start(Host.launcherIntent())
        while (true) {
            Host.waitUntil { true }
            val next = org.robolectric.Shadows.shadowOf(Host.app).nextStartedActivity ?: break
            activity = Host.start(next)
        }
        Thread.sleep(2000)
        Host.idle()
        val root = activity.window.decorView
        println("Server: ${System.getProperty(SERVER_PROPERTY) ?: "the code's own"}")
        println("Screen: ${activity.javaClass.simpleName}")
        print(root, "  ")
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start-screen.png")
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        when (view) {
            is EditText -> println("${indent}[field] ${view.text.ifEmpty { view.hint ?: "" }}")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), indent) }
    }
}
