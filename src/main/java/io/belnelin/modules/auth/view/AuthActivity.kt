/*
 * Hosts the auth screen. The activity uses AuthFragment as its root fragment and may carry shared
 * content in an intent extra. When that extra is present, it shows a "not authorized" dialog a
 * short time after creation.
 */
package io.belnelin.modules.auth.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.core.os.bundleOf

import io.belnelin.R
import io.belnelin.modules.auth.view.share_not_authorized.ShareNotAuthorizedDialog
import io.belnelin.modules.base.BaseFragmentActivity

class AuthActivity : BaseFragmentActivity() {

    companion object {
        const val SHARE_CONTENT = "share_content"

        fun startIntent(context: Context, shareContent: String?): Intent {
            return Intent(context, AuthActivity::class.java).apply {
                putExtra(SHARE_CONTENT, shareContent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // Only the presence of the extra matters here; its value is never read in this class.
        if (intent.getStringExtra(SHARE_CONTENT) != null)
            onShareNotAuthorized()
    }

    private fun onShareNotAuthorized() {
        // The Handler binds to the main thread's Looper, so the dialog appears after onCreate
        // returns, at least SHARE_DIALOG_DELAY ms later.
        Handler().postDelayed({
            ShareNotAuthorizedDialog()
                .show(supportFragmentManager, ShareNotAuthorizedDialog.TAG)
        }, SHARE_DIALOG_DELAY)
    }

    override fun rootFragment(): AuthFragment {
        // newInstance needs a public no-argument constructor; the fragment starts with an empty
        // argument bundle.
        return AuthFragment::class.java.newInstance().apply {
            arguments = bundleOf()
        }
    }
}

/**
 * Milliseconds, as postDelayed expects.
 */
internal const val SHARE_DIALOG_DELAY = 200L
