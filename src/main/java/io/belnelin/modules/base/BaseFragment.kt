/*
 * Base fragment that sets up an optional toolbar, with a title view and a tinted back or close
 * icon, when its view is created, and then calls the findViews hook. Rx subscriptions go into a
 * shared CompositeDisposable that is cleared with the view. Injection mirrors BaseActivity: the
 * app component fills sessionManager, then the user component goes to injectUserComponent. Here,
 * unlike in the activity, a missing user is only logged. Back handling is split: onBackPressed
 * returns false to block the host activity, and onNavigationBackClick forwards toolbar clicks to
 * the activity's back press.
 */
package io.belnelin.modules.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.belnelin.R
import io.belnelin.di.AppComponent
import io.belnelin.di.UserComponent
import io.belnelin.helpers.extensions.compatColor
import io.belnelin.helpers.extensions.compatDrawable
import io.belnelin.helpers.extensions.getApp
import io.belnelin.helpers.extensions.tinted
import io.belnelin.services.SessionManager
import io.belnelin.services.loge
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    private var toolbar: Toolbar? = null
    private var titleTextView: TextView? = null

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take subscriptions again
     * when the view is recreated.
     */
    protected val disposable: CompositeDisposable = CompositeDisposable()

    val appComponent: AppComponent by lazy {
        getApp(this).component
    }

    private var navigationMode: NavigationMode = NavigationMode.NONE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lookups are optional: layouts without these ids leave the fields null, and the
        // toolbar-related calls that use them do nothing.
        toolbar = view.findViewById<View>(R.id.toolbar) as? Toolbar
        titleTextView = view.findViewById<View>(R.id.toolbar_title) as? TextView
        setSupportToolbar(toolbar)
        // Combined with onCreateOptionsMenu clearing the menu, subclasses that don't override it
        // show no menu items.
        setHasOptionsMenu(true)
        findViews()
    }

    private val supportActionBar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    private fun setSupportToolbar(toolbar: Toolbar?) {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        // The built-in title is hidden because setupToolbar writes the title into titleTextView
        // instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Call after onViewCreated; before it toolbar and titleTextView are still null, so nothing is
     * shown.
     */
    fun setupToolbar(title: String? = null, navigationMode: NavigationMode = NavigationMode.NONE) {
        this.navigationMode = navigationMode
        titleTextView?.text = title
        // With NONE the title is still set, but the navigation icon and listener are left
        // unchanged.
        if (navigationMode == NavigationMode.NONE) return
        val iconRes: Int
        val listener: () -> Unit
        when (navigationMode) {
            NavigationMode.NONE -> return
            NavigationMode.BACK -> {
                iconRes = R.drawable.arrow_left
                listener = ::onNavigationBackClick
            }
            // CLOSE differs from BACK only in its icon; both clicks go to onNavigationBackClick.
            NavigationMode.CLOSE -> {
                iconRes = R.drawable.close
                listener = ::onNavigationBackClick
            }
        }
        val color = compatColor(R.color.brandBlue)
        toolbar?.navigationIcon = compatDrawable(iconRes)?.tinted(color)
        toolbar?.setNavigationOnClickListener { listener() }
    }

    /**
     * Returning false tells the host activity to ignore the back press; the default lets it
     * proceed.
     */
    open fun onBackPressed() = true

    fun setupToolbar(titleRes: Int, navigationMode: NavigationMode = NavigationMode.NONE) {
        setupToolbar(getString(titleRes), navigationMode)
    }

    open fun onNavigationBackClick() {
        activity?.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    fun injectApplicationComponent(component: AppComponent) {
        component.inject(this)
        val userComponent = sessionManager.userComponent()
        // Unlike BaseActivity, a missing user only logs and skips injectUserComponent, leaving
        // user-scoped fields uninitialized.
        if (userComponent == null) {
            loge("$this wants UserComponent, but user is null")
            return
        }
        injectUserComponent(userComponent)
    }

    open fun injectUserComponent(userComponent: UserComponent) {}

    /**
     * Hook run at the end of onViewCreated, after the toolbar is set up.
     */
    open fun findViews() {}

}
