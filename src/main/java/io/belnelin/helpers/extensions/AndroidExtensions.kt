/*
 * Small Android helpers for reaching the App object, resolving colours and drawables, converting
 * dp to pixels and hiding the keyboard. They also wire an Epoxy controller into a RecyclerView and
 * query MIME types, installed packages and the device name. The Fragment variants that call
 * requireContext throw if the fragment is not attached.
 */
package io.belnelin.helpers.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import io.belnelin.application.App
import java.io.File

/**
 * Casts the application context, so this throws ClassCastException if the application class is not
 * App.
 */
fun getApp(context: Context): App = context.applicationContext as App

fun getApp(fragment: Fragment): App = getApp(fragment.requireContext())

fun Context.compatColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Fragment.compatColor(colorRes: Int): Int = requireContext().compatColor(colorRes)

fun Fragment.compatDrawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(requireContext(), drawableRes)

/**
 * Calls mutate() first so the tint does not spread to other drawables that share the same constant
 * state.
 */
fun Drawable.tinted(color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }

/**
 * [percent] of full opacity, e.g. 50 gives half-transparent.
 */
fun Int.withOpacity(percent: Int): Int = Color.argb(255 * percent / 100, Color.red(this), Color.green(this), Color.blue(this))

fun Context.dip(value: Int): Int = dip(value.toFloat())

/**
 * Truncates toward zero: 1.5 dp at density 2.75 gives 4.125, which is returned as 4.
 */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Fragment.toast(messageRes: Int) = Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()

fun Fragment.hideKeyboard() {
    // Returns quietly when the fragment has no view, before it is created or after it is
    // destroyed.
    val view = view ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The flags are ORed in, so flags already on the intent stay set.
 */
fun Intent.withClearBackStack(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

/**
 * Installs a vertical LinearLayoutManager each time, replacing any layout manager already set.
 */
fun RecyclerView.setAdapterFromController(controller: EpoxyController) {
    layoutManager = LinearLayoutManager(context)
    adapter = controller.adapter
}

/**
 * The album folder inside the app's own pictures directory, created when missing.
 */
fun Context.getPrivateAlbumStorageDir(albumName: String): File =
    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), albumName).apply { mkdirs() }

/**
 * The content resolver is asked first. Only when it returns null is the type guessed from the
 * extension in the URI string, and the result is null if that fails too.
 */
fun getMimeType(uri: Uri, context: Context): String? = context.contentResolver.getType(uri)
    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

/**
 * An installed package of that name gives true; a missing one raises NameNotFoundException, which
 * becomes false.
 */
fun PackageManager.hasPackage(packageName: String): Boolean = try {
    getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Avoids repeating the maker: a model that already starts with the manufacturer name, ignoring
 * case, is returned alone; otherwise both are joined with a space.
 */
fun getDeviceName(): String = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) {
    Build.MODEL
} else {
    "${Build.MANUFACTURER} ${Build.MODEL}"
}

val String.nullIfEmpty: String?
    get() = if (isEmpty()) null else this
