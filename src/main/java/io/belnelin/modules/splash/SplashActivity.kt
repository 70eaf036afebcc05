/*
 * Entry screen that injects its dependencies, reads an optional push notification and any shared
 * text from its launching Intent, and hands both to the router. startIntent writes a
 * notification's post id and username under the same keys onCreate reads back, so the two must
 * stay in step. The lazily built subcomponent must inject before onCreate touches router or
 * pushService.
 */
package io.belnelin.modules.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.belnelin.application.RouterInput
import io.belnelin.entities.PushNotificationContent
import io.belnelin.helpers.extensions.getApp
import io.belnelin.services.PushService
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val POST_ID = "post_id"
        private const val INSTAGRAM_USERNAME = "instagram_username"

        /**
         * With a null pushContent the Intent carries no extras, so onCreate reads a null post id
         * and passes no notification to the router.
         */
        fun startIntent(context: Context, pushContent: PushNotificationContent? = null): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            if (pushContent != null) {
                intent.apply {
                    putExtra(POST_ID, pushContent.postId)
                    putExtra(INSTAGRAM_USERNAME, pushContent.instagramUsername)
                }
            }
            return intent
        }
    }

    @Inject
    lateinit var router: RouterInput

    @Inject
    lateinit var pushService: PushService

    private val component: SplashComponent by lazy {
        getApp(this).component.plus(SplashModule(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        val postId = intent.getStringExtra(POST_ID)
        val instagramUsername = intent.getStringExtra(INSTAGRAM_USERNAME)
        // A notification is rebuilt only when a post id is present, and only then is the push
        // dismissed; the username may still be null.
        val pushNotificationContent = if (postId != null) {
            pushService.dismissPush(postId)
            PushNotificationContent(postId, instagramUsername)
        } else null
        router.start(pushNotificationContent, shareData)
    }

    // Plain text shared into the app through ACTION_SEND, if any
    private val shareData: String?
        get() =
            if (Intent.ACTION_SEND == intent.action) {
                val type = intent.type
                if (type != null && type.startsWith("text/", true)) {
                    intent.getStringExtra(Intent.EXTRA_TEXT)
                } else null
            } else null

}
