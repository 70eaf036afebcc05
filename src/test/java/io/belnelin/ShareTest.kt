/*
 * Covers ShareActivity. Sharing a link picks up the page title and preview. A channel and a tag
 * are chosen through SelectChannelActivity, and sending stores one post in the stub's calendar
 * with the expected delta, link preview and category. A second test renders two ChannelAvatarView
 * instances for one channel, then reuses one for the library entry, and checks that a late image
 * load does not overwrite its icon. The last test checks that the offline dialog's retry and
 * cancel buttons still work after the activity is recreated.
 */
package io.belnelin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.entities.Channel
import io.belnelin.entities.ChannelConnection
import io.belnelin.entities.ConnectionType
import io.belnelin.entities.CustomChannelAvatar
import io.belnelin.modules.share.ShareActivity
import io.belnelin.modules.share.select_channels.SelectChannelActivity
import io.belnelin.services.SERVER_PROPERTY
import io.belnelin.ui.ChannelAvatarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @get:Rule
    val stub = StubServer()

    /**
     * Opens the picker the share screen asks for, taps the row showing [row], goes back, and
     * hands the picker's result to the share screen, as Android does.
     */
    private fun pick(share: ShareActivity, field: Int, row: String) {
        // Robolectric records an activity started for a result without running it, so the test
        // reads the request and starts the picker itself.
        share.findViewById<View>(field).performClick()
        val request = shadowOf(share).nextStartedActivityForResult
        val picker = Host.start(request.intent)
        val rows = picker.findViewById<RecyclerView>(R.id.rv_channels)
        Host.idle()
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { row in it.allTexts() }.performClick()
        // Going back is what returns RESULT_OK with the picked item, as the assert below requires.
        picker.onBackPressed()
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(share).receiveResult(request.intent, result.resultCode, result.resultIntent)
    }

    @Test
    fun sharingALinkToATwitterChannelWithATag() {
        Host.logIn(stub)
        val link = stub.url + "/pages/spring-sale"
        Host.start(Host.launcherIntent().setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link))
        Host.followToMain()
        val share = Host.follow(ShareActivity::class.java)
        val text = share.findViewById<EditText>(R.id.et_text)
        Host.waitUntil { text.text.startsWith("Spring sale at Belne Studio") }
        // Before any pick, the calendar is already filled and the channel field shows the
        // add-to-library label.
        assertEquals("Studio social", share.findViewById<TextView>(R.id.tv_calendar).text.toString())
        assertEquals(share.getString(R.string.share_channel_add_to_library), share.findViewById<TextView>(R.id.tv_channel).text.toString())

        pick(share, R.id.f_channel, "@belnestudio")
        assertEquals("@belnestudio", share.findViewById<TextView>(R.id.tv_channel).text.toString())
        pick(share, R.id.f_tags, "Promo")
        assertEquals("Promo", share.findViewById<TextView>(R.id.tv_tags).text.toString())
        share.findViewById<View>(R.id.iv_send).performClick()

        Host.waitUntil { share.isFinishing }
        assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast())
        val stored = stub.callArray("/calendar/cal-studio-main/post").getJSONObject(0)
        assertEquals("ch-tw", stored.getJSONObject("channel").getString("id"))
        assertEquals("pinboard", stored.getString("location"))
        // The first delta op is the title line with a trailing newline; the second is an embed
        // whose linkManager holds the shared URL.
        val delta = stored.getJSONArray("contentDelta")
        assertEquals("Spring sale at Belne Studio\n", delta.getJSONObject(0).getString("insert"))
        assertEquals(link, delta.getJSONObject(1).getJSONObject("insert").getJSONObject("linkManager").getString("url"))
        val preview = stored.getJSONObject("linkPreview")
        assertEquals("Everything 20% off this week.", preview.getString("desc"))
        assertTrue(preview.getString("image").endsWith("/media/spring-sale.png"))
        assertEquals("cat-promo", stored.getJSONArray("categories").getJSONObject(0).getString("id"))
    }

    @Test
    fun aReusedAvatarShowingTheLibraryKeepsItsIconWhenTheEarlierAvatarArrives() {
        // Both views render the same channel, whose avatar comes from the stub, so two image loads
        // are in flight at once.
        val channel = Channel("fb", "", "facebook", "facebook", ChannelConnection("Page", stub.url + "/media/avatar.png", ConnectionType.Other),
            CustomChannelAvatar.createDefault())
        val picker = Host.start(SelectChannelActivity.startIntent(Host.app, listOf(channel), emptyList()))
        // Both views are added to the picker's content with 200 by 200 params, so they are
        // attached to a window.
        val (reused, other) = List(2) { ChannelAvatarView(picker).also { picker.addContentView(it, ViewGroup.LayoutParams(200, 200)) } }
        Host.idle()
        reused.render(channel)
        other.render(channel)
        // The reused view switches to the library channel before its earlier image arrives.
        reused.render(Channel.addToLibraryChannel())
        Host.waitUntil { other.findViewById<ImageView>(R.id.iv_channel_icon).drawable != null }
        Host.idle()
        // Once the other view's image has loaded and the looper has idled again, the reused view
        // must still show ic_library.
        assertEquals(R.drawable.ic_library, shadowOf(reused.findViewById<ImageView>(R.id.iv_channel_icon).drawable).createdFromResId)
    }

    @Test
    fun theOfflineDialogStillRetriesAndCancelsAfterRotation() {
        Host.logIn(stub)
        // Points the app's server property at the stub's offline path, which is expected to make
        // the share screen show its offline dialog.
        System.setProperty(SERVER_PROPERTY, stub.url + "/offline/")
        val share = Host.launch(ShareActivity.startIntent(Host.app, "Look at this"))
        // Reads the fragment through share.get() each time, because recreate replaces the activity
        // instance.
        fun dialog() = (share.get() as ShareActivity).supportFragmentManager.findFragmentByTag("OfflineDialog") as DialogFragment?
        Host.waitUntil { dialog() != null }
        share.recreate()
        // After recreation, the fragment manager must have restored the dialog.
        val restored = dialog()!!
        (restored.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A retry while still offline must show a new dialog, told apart from the restored one by
        // identity.
        Host.waitUntil { dialog().let { it != null && it !== restored } }
        (dialog()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button cancels the share and finishes the screen.
        Host.waitUntil { share.get().isFinishing }
    }
}
