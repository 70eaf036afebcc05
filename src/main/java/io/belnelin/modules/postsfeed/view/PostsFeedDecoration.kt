/*
 * Adds spacing below each feed row, sized by the context's dip extension for 8.
 */
package io.belnelin.modules.postsfeed.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.helpers.extensions.dip

/**
 * Spaces the feed rows apart.
 */
class PostsFeedDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set. Rows get space beneath them and none above or beside.
        outRect.bottom = view.context.dip(8)
    }
}
