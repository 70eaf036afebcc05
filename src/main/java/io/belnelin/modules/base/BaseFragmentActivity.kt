/*
 * Activity that shows the single fragment from rootFragment in R.id.fragment_container and
 * forwards activity results and back presses to it. The intent's extras are copied into the
 * fragment's arguments on first creation. The fragment reference is kept in a field that is set
 * again after recreation.
 */
package io.belnelin.modules.base

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import io.belnelin.R

abstract class BaseFragmentActivity : BaseActivity() {

    abstract fun rootFragment(): Fragment

    private lateinit var fragment: BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        if (savedInstanceState == null) {
            // rootFragment is only called on first creation, and its result must be a BaseFragment
            // or this cast throws.
            fragment = rootFragment() as BaseFragment
            val extras = intent.extras
            if (extras != null && !extras.isEmpty) {
                // Extras are added to the fragment's arguments, which are created when it has none.
                fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(extras) }
            }
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
        } else {
            // The fragment manager restores the fragment itself; only the reference must be picked up again
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseFragment)?.let { fragment = it }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the root fragment after the normal dispatch done by super.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The activity handles back only when the fragment returns true.
        if (fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
