/*
 * Splash screen for the signed-in path that reads an optional notification and shared text from
 * its Intent and starts the authorized router. startIntent writes the extras onCreate reads back,
 * and unlike SplashActivity it always puts the shared-text extra, which may be null. onCreate
 * calls injectApplicationComponent before touching router, and injectUserComponent is where the
 * user subcomponent fills that field.
 */
package io.belnelin.modules.splashauthorized

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.belnelin.application.RouterInput
import io.belnelin.di.UserComponent
import io.belnelin.entities.PushNotificationContent
import io.belnelin.modules.base.BaseActivity
import javax.inject.Inject

class SplashAuthorizedActivity : BaseActivity() {

    companion object {
        private const val POST_ID = "post_id"
        private const val INSTAGRAM_USERNAME = "instagram_username"
        private const val SHARE_CONTENT = "share_content"

        fun startIntent(context: Context, pushContent: PushNotificationContent? = null, shareContent: String? = null): Intent {
            val intent = Intent(context, SplashAuthorizedActivity::class.java)
            if (pushContent != null) {
                intent.apply {
                    putExtra(POST_ID, pushContent.postId)
                    putExtra(INSTAGRAM_USERNAME, pushContent.instagramUsername)
                }
            }
            intent.putExtra(SHARE_CONTENT, shareContent)
            return intent
        }
    }

    @Inject
    lateinit var router: RouterInput

    public override fun injectUserComponent(userComponent: UserComponent) {
        userComponent
            .plus(SplashAuthorizedModule(this))
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectApplicationComponent(appComponent)
        val postId = intent.getStringExtra(POST_ID)
        val instagramUsername = intent.getStringExtra(INSTAGRAM_USERNAME)
        // No push is dismissed here; a notification is rebuilt whenever a post id is present, with
        // a possibly null username.
        val pushNotificationContent = if (postId != null) PushNotificationContent(postId, instagramUsername) else null
        router.start(pushNotificationContent, intent.getStringExtra(SHARE_CONTENT))
    }

}
