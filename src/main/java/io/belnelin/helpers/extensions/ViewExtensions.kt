/*
 * Standalone extensions that adjust Android widgets: guarded text updates, brand or custom
 * tinting, a scroll stream that signals the end of a list, and a height set from screen width.
 */
package io.belnelin.helpers.extensions

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import io.belnelin.R
import io.reactivex.Observable

fun EditText.setTextIfChanged(text: String) {
    // Skipping equal text avoids resetting the cursor and firing text watchers for no change.
    if (this.text.toString() == text) return
    setText(text)
}

fun SwipeRefreshLayout.tinted(): SwipeRefreshLayout {
    setColorSchemeResources(R.color.brandBlue)
    return this
}

@SuppressLint("NewApi")
fun CompoundButton.setTint(color: Int) {
    // buttonTintList exists only from API 21, so older devices go through the compat helper; the
    // lint suppression covers the direct call.
    if (Build.VERSION.SDK_INT < 21) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color))
    } else {
        this.buttonTintList = ColorStateList.valueOf(color)
    }
}

// Emits whenever a scroll leaves the last item visible
fun RecyclerView.loadMores(): Observable<Unit> = this.scrollEvents()
    .filter { event ->
        val layoutManager = event.view.layoutManager as LinearLayoutManager
        // Requires a LinearLayoutManager; with 20 items and last visible position 19, 20 <= 20
        // holds and an event is emitted.
        layoutManager.itemCount <= (layoutManager.findLastVisibleItemPosition() + 1)
    }
    .map { Unit }

fun View.setHeightBasedOnWidthAndAspectRatio(aspectRatio: Float) {
    val width = Resources.getSystem().displayMetrics.widthPixels
    // Uses the display width, not the view's own; e.g. 1080px, dip(32) of 96 and ratio 1.7 give
    // 984 / 1.7, truncated to 578.
    val height = ((width - context.dip(32)) / aspectRatio).toInt()
    layoutParams?.height = height
}
