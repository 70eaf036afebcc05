/*
 * Hosts the main screen and builds its own launch intent, which can carry a post and shared text.
 * On a fresh creation it shows the feed, opens the post named in the intent, starts push
 * notifications and passes any shared text to the navigator. Later intents only re-check for
 * shared text.
 */
package io.belnelin.modules.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import io.belnelin.R
import io.belnelin.di.UserComponent
import io.belnelin.entities.PushNotificationContent
import io.belnelin.modules.base.BaseActivity
import io.belnelin.services.Navigator
import io.belnelin.services.PushBroadcastService
import javax.inject.Inject

class MainActivity : BaseActivity(), NavigationRoot {

    companion object {
        private const val POST_ID = "post_id"
        private const val INSTAGRAM_USERNAME = "instagram_username"
        private const val SHARE_CONTENT = "share_content"

        /**
         * A null pushContent leaves both post extras unset, so onCreate opens no post.
         * shareContent is stored even when null, and then reads back as null.
         */
        fun startIntent(context: Context, pushContent: PushNotificationContent?, shareContent: String?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            if (pushContent != null) {
                intent.putExtra(POST_ID, pushContent.postId)
                intent.putExtra(INSTAGRAM_USERNAME, pushContent.instagramUsername)
            }
            intent.putExtra(SHARE_CONTENT, shareContent)
            return intent
        }
    }

    /**
     * Screens opened on this activity are placed through its support fragment manager.
     */
    override fun getContentFragmentManager(): FragmentManager = supportFragmentManager


    @Inject lateinit var navigator: Navigator
    @Inject lateinit var pushBroadcastService: PushBroadcastService

    override fun injectUserComponent(userComponent: UserComponent) {
        // Builds a subcomponent around a module that holds this activity; that subcomponent fills
        // navigator and pushBroadcastService.
        userComponent.plus(MainModule(this)).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        injectApplicationComponent(appComponent)
        // The feed is shown first so that the post, when present, opens on top of it. A recreated
        // activity gets its screens back from the fragment manager, and its intent was handled on
        // the first creation.
        if (savedInstanceState == null) navigator.showPostsFeed()

        val postId = intent.getStringExtra(POST_ID)
        val instagramUsername = intent.getStringExtra(INSTAGRAM_USERNAME)
        if (postId != null && savedInstanceState == null) {
            navigator.showPost(postId, instagramUsername)
            // Emptying the extras keeps a later read of this intent from opening the post again.
            // It also drops the shared text, so the share check below finds none when a post was
            // opened.
            intent.replaceExtras(Bundle.EMPTY)
            intent.data = null
        }

        pushBroadcastService.initPushNotifications()
        if (savedInstanceState == null) checkShareContent(intent)
    }

    override fun onBackPressed() {
        // Back presses go only to the navigator; the default activity back handling is not called.
        navigator.back()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only shared text is read from the new intent; a post id in it is not acted on here.
        checkShareContent(intent)
    }

    private fun checkShareContent(intent: Intent?) {
        intent?.let {
            val shareContent = it.getStringExtra(SHARE_CONTENT)
            if (shareContent != null) {
                navigator.openShare(shareContent)
            }
        }
    }
}
