/*
 * Host contract: a fragment manager for content and a way to finish.
 */
package io.belnelin.modules.main

import androidx.fragment.app.FragmentManager

interface NavigationRoot {
    fun getContentFragmentManager(): FragmentManager

    fun finish()
}
