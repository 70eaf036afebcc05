/*
 * Covers the one-image post flow. Logged in through the stub, the test opens the post screen of
 * the second feed row, taps post, grants storage access, picks the feed option and confirms. It
 * then checks several results: the intent handed to the target app, and that the image bytes match
 * the stub's media file through both the shared Uri and the private album directory. It also
 * checks that one MediaStore insert and one date update were made, that the caption is on the
 * clipboard and that the stub marks the post published. answerPermission must follow the tap that
 * asks for storage, since it reads the last permission request.
 */
package io.belnelin

import android.Manifest
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.belnelin.helpers.extensions.getPrivateAlbumStorageDir
import io.belnelin.modules.main.MainActivity
import io.belnelin.modules.post.view.PostFragment
import io.belnelin.modules.post.view.select_post_type.SelectPostTypeDialog
import io.belnelin.services.BELNELIN_ALBUM_DIR
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PostTest {
    @get:Rule
    val stub = StubServer()

    /**
     * Registers the package with a MAIN/LAUNCHER activity in the shadow package manager, so
     * lookups of that package succeed during the test.
     */
    private fun installInstagram() {
        val packageManager = shadowOf(Host.app.packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val launcher = ComponentName("com.instagram.android", "com.instagram.android.Main")
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun openFeed(): MainActivity {
        Host.logIn(stub)
        Host.start(Host.launcherIntent())
        return Host.followToMain()
    }

    /**
     * The user's answer to the permission request, delivered as Android does.
     */
    private fun answerPermission(main: MainActivity, granted: Boolean) {
        // Idles first so that the request from the preceding tap has been made before it is read.
        Host.idle()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Reading nextStartedActivity removes that entry from the shadow's queue, and the result
        // is discarded.
        shadowOf(main).nextStartedActivity
        // The permission is added to the app's shadow only on a grant, so a later permission check
        // agrees with the result delivered below.
        if (granted) shadowOf(Host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        Host.idle()
    }

    @Test
    fun postingAOneImagePostToTheFeed() {
        installInstagram()
        val main = openFeed()
        val recycler = main.findViewById<RecyclerView>(R.id.recycler)
        // The row at position 1 is the one under test, so the test waits until the recycler has
        // bound it.
        Host.waitUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.post_button).performClick()
        Host.idle()
        // The post screen is expected to be the newest fragment of the main activity.
        val post = main.supportFragmentManager.fragments.last() as PostFragment
        val screen = post.requireView()
        assertTrue("Spring collection is here. Which colour is your favourite?" in screen.allTexts())

        screen.findViewById<TextView>(R.id.post_button).performClick()
        answerPermission(main, granted = true)
        // The post type picker is a child of PostFragment, looked up by its tag once the
        // permission is granted.
        val sheet = post.childFragmentManager.findFragmentByTag("SelectPostTypeDialog") as SelectPostTypeDialog
        sheet.requireView().findViewById<LinearLayout>(R.id.lPostToFeed).performClick()
        Host.idle()
        // The confirmation title is formatted with the post's account name.
        val sure = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.sure_title, "belne.studio"), sure.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The share must be an add-to-feed intent aimed at that one package, with read permission
        // granted on its Uri so the receiver can open content it does not own.
        val share = Host.awaitStarted()
        assertEquals("com.instagram.share.ADD_TO_FEED", share.action)
        assertEquals("com.instagram.android", share.`package`)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val media = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val bytes = URL(stub.url + "/media/p01.png").readBytes()
        assertArrayEquals(bytes, Host.app.contentResolver.openInputStream(media)!!.readBytes())
        assertArrayEquals(bytes, Host.app.getPrivateAlbumStorageDir(BELNELIN_ALBUM_DIR).listFiles()!!.single().readBytes())
        val gallery = shadowOf(Host.app.contentResolver)
        // Exactly one insert may target the MediaStore authority.
        assertEquals(1, gallery.insertStatements.count { it.uri.authority == MediaStore.AUTHORITY })
        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds. A
        // DATE_TAKEN of 5123 must therefore come with 5 in both, because the division truncates.
        val dates = gallery.updateStatements.single { it.uri == media }.contentValues
        val seconds = dates.getAsLong(MediaStore.Images.Media.DATE_TAKEN) / 1000
        assertEquals(seconds, dates.getAsLong(MediaStore.MediaColumns.DATE_ADDED))
        assertEquals(seconds, dates.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED))

        val clipboard = Host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Spring collection is here. Which colour is your favourite?", clipboard.primaryClip!!.getItemAt(0).text)
        // The post counts as done once the stub reports its state as published; only then must row
        // 1 show the posted label.
        Host.waitUntil { JSONObject(stub.call("GET", "/post/p01")).getString("state") == "published" }
        assertTrue(main.getString(R.string.posted) in recycler.findViewHolderForAdapterPosition(1)!!.itemView.allTexts())
    }
}
