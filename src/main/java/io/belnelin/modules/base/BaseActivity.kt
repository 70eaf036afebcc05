/*
 * Base activity that closes itself on the toolbar home button and lets hosted BaseFragments block
 * the back press. Injection runs in two steps: the app component fills sessionManager, and its
 * user component then goes to injectUserComponent.
 */
package io.belnelin.modules.base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import io.belnelin.di.AppComponent
import io.belnelin.di.UserComponent
import io.belnelin.helpers.extensions.getApp
import io.belnelin.services.SessionManager
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var sessionManager: SessionManager

    val appComponent: AppComponent by lazy {
        getApp(this).component
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Every fragment is asked, because map doesn't stop early; fragments that aren't
        // BaseFragments count as true. For answers [true, false] one is false, so the back press
        // is dropped.
        if (supportFragmentManager.fragments.map { (it as? BaseFragment)?.onBackPressed() ?: true }.any { !it }) {
            return
        }
        super.onBackPressed()
    }

    fun injectApplicationComponent(component: AppComponent) {
        // Must run first, since sessionManager is read on the next line; with no user component
        // this method throws.
        component.inject(this)
        val userComponent = sessionManager.userComponent()
                ?: throw RuntimeException("$this wants UserComponent, but user is null")
        injectUserComponent(userComponent)
    }

    open fun injectUserComponent(userComponent: UserComponent) {}
}
