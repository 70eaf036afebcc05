/*
 * Runs the app under Robolectric against a StubServer to check the posts feed end to end. openFeed
 * logs in through Host, starts the launcher activity and follows the splash screens to
 * MainActivity, keeping its RecyclerView for the helper methods. The single test waits for the
 * first page and then scrolls to load more rows. It hides a post through its confirmation dialog
 * and checks that the post is gone from the list and from the stub's feed response. Finally it
 * changes the first row's spinner and checks that the list contents switch.
 */
package io.belnelin

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.components.LazySpinner
import io.belnelin.modules.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * Kotlin needs the get: target so that JUnit finds the rule on the getter. The stub then wraps
     * each test.
     */
    @get:Rule
    val stub = StubServer()

    private lateinit var recycler: RecyclerView

    private fun openFeed(): MainActivity {
        Host.logIn(stub)
        Host.start(Host.launcherIntent())
        return Host.followToMain().also {
            recycler = it.findViewById(R.id.recycler)
        }
    }

    private fun texts() = recycler.allTexts()

    private fun scrollToEnd() {
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        // After jumping to the last item, a real one-pixel scroll is made, so the list has
        // actually scrolled at its end.
        recycler.scrollBy(0, 1)
    }

    @Test
    fun feedShowsPostsLoadsMoreAndHidesAPost() {
        openFeed()
        Host.waitUntil { "Good morning from the studio!" !in texts() && "Spring collection is here. Which colour is your favourite?" in texts() }
        assertTrue("Studio social" in texts())

        scrollToEnd()
        // Twelve or more rows means more posts arrived after the scroll to the end.
        Host.waitUntil { recycler.adapter!!.itemCount >= 12 }
        recycler.layoutManager!!.scrollToPosition(0)
        Host.idle()

        val row = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue("Spring collection is here. Which colour is your favourite?" in row.allTexts())
        row.findViewById<TextView>(R.id.hide_button_view).performClick()
        Host.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitUntil { "Spring collection is here. Which colour is your favourite?" !in texts() }
        val feed = "/posts?page=0&pageSize=20&calendarId=cal-studio-main&channel=ch-ig-studio&mobileDeleted=false"
        // Also checks the server side: waits until the stub's first feed page no longer contains
        // the id "p01".
        Host.waitUntil { "\"p01\"" !in stub.call("GET", feed) }

        // Selects position 1 with animation off. The waits that follow expect a different post to
        // appear and an earlier one to be gone.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LazySpinner>(R.id.spinner).setSelection(1, false)
        Host.waitUntil { "Open studio day on Saturday." in texts() }
        assertFalse("Three looks for the weekend, swipe through." in texts())
    }
}
