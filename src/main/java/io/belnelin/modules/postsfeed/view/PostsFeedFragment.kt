/*
 * Shows the posts feed screen and drives it with an intent/state loop. User actions from the
 * profile menu item, the item controller's clicks, swipe-to-refresh, scrolling near the end and
 * the hide-confirmation dialog are merged into one PostsFeedIntent stream that PostsFeedViewModel
 * processes. Each state the view model emits on the main scheduler goes to render, which copies
 * its fields into the controller and refresher and requests one model rebuild. Injection must come
 * before the lazy view model is first read, and intents() dereferences recycler and refresher, so
 * the views must already have been found when it is built.
 */
package io.belnelin.modules.postsfeed.view

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.belnelin.R
import io.belnelin.di.UserComponent
import io.belnelin.entities.InstagramPost
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.compatColor
import io.belnelin.helpers.extensions.compatDrawable
import io.belnelin.helpers.extensions.loadMores
import io.belnelin.helpers.extensions.setAdapterFromController
import io.belnelin.helpers.extensions.tinted
import io.belnelin.helpers.extensions.toast
import io.belnelin.helpers.refreshes
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.base.BaseView
import io.belnelin.modules.base.NavigationMode
import io.belnelin.modules.postsfeed.PostsFeedRouter
import io.belnelin.modules.postsfeed.PostsFeedViewModel
import io.belnelin.modules.postsfeed.PostsFeedViewState
import io.belnelin.modules.postsfeed.di.PostsFeedModule
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

class PostsFeedFragment : BaseFragment(), BaseView<PostsFeedIntent, PostsFeedViewState> {

    @Inject
    lateinit var controller: PostsFeedItemsController

    @Inject
    lateinit var postsFeedRouter: PostsFeedRouter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which must come after injection, or reading the lateinit
     * viewModelFactory throws.
     */
    private val viewModel: PostsFeedViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PostsFeedViewModel::class.java)
    }

    /**
     * Profile menu clicks are pushed through this relay because the menu is inflated separately
     * from intents(). A relay never completes, so the merged stream keeps running.
     */
    private val profileClicks = PublishRelay.create<Unit>()

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun instance(): PostsFeedFragment {
            val fragment = PostsFeedFragment::class.java.newInstance()
            val bundle = bundleOf()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun injectUserComponent(userComponent: UserComponent) {
        // Builds a subcomponent whose module holds this fragment, then fills its @Inject fields.
        userComponent.plus(PostsFeedModule(this)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_posts_feed, container, false)

    /**
     * Carries the post whose hide the user confirmed in the dialog.
     */
    private val postDeletePositives = PublishRelay.create<InstagramPost>()

    private lateinit var recycler: RecyclerView
    private lateinit var refresher: SwipeRefreshLayout

    override fun findViews() {
        super.findViews()
        recycler = view?.findViewById<View>(R.id.recycler) as RecyclerView
        // tinted() returns the layout, so the styled instance is the one stored.
        refresher = (view?.findViewById<View>(R.id.refresher) as SwipeRefreshLayout).tinted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectApplicationComponent(appComponent)
        // The router is set before intents are processed, so navigation intents find it in place.
        viewModel.router = postsFeedRouter
        // The state subscription is made before intents are fed in, and it is released through the
        // fragment's disposable.
        viewModel.stateUpdatesOn(schedulerProvider.main()).subscribe(::render).addDisposableTo(disposable)
        viewModel.processIntents(intents())
        setupToolbar(R.string.posts_feed, NavigationMode.NONE)
        recycler.setAdapterFromController(controller)
        recycler.addItemDecoration(PostsFeedDecoration())
    }

    /**
     * The controller's refresh button and the swipe gesture both map to PullToRefresh, so the view
     * model treats them the same.
     */
    override fun intents(): Observable<PostsFeedIntent> = Observable.mergeArray(
            profileClicks.map { PostsFeedIntent.OpenProfile },
            controller.postClicks.map { PostsFeedIntent.PostClick(it) },
            controller.calendarClicks.map { PostsFeedIntent.CalendarClick(it) },
            controller.hideClicks.map { PostsFeedIntent.HideClick(it) },
            controller.refreshClicks.map { PostsFeedIntent.PullToRefresh },
            refresher.refreshes().map { PostsFeedIntent.PullToRefresh },
            recycler.loadMores().map { PostsFeedIntent.LoadMore },
            postDeletePositives.map { PostsFeedIntent.PostHidePositive(it) }
    )

    /**
     * Every call overwrites all controller fields and then rebuilds once. The toast and the dialog
     * appear whenever a rendered state carries hasError or sureDialogPost.
     */
    override fun render(state: PostsFeedViewState) {
        if (state.hasError) showError()
        state.sureDialogPost?.let { showSureDialog(it) }
        refresher.isRefreshing = state.isRefreshing
        controller.calendars = state.calendars
        controller.selectedCalendarId = state.selectedCalendarId
        controller.posts = state.posts
        controller.canLoadMore = state.canLoadMore
        controller.showLoadMore = state.isLoadingMore
        // The controller's error item follows isEmpty, while hasError only triggers the toast.
        controller.showError = state.isEmpty
        controller.requestModelBuild()
    }

    private fun showError() = toast(R.string.error_post_feed_loading)

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem may return null, and then the icon is left unchanged. Otherwise it is replaced
        // by a copy tinted brand blue with SRC_IN.
        val item = menu.findItem(R.id.action_profile)
        item?.let {
            val drawable = compatDrawable(R.mipmap.ic_profile)
            drawable?.apply {
                setColorFilter(compatColor(R.color.brandBlue), PorterDuff.Mode.SRC_IN)
                item.icon = this
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.posts_feed_menu, menu)
        // Menu item clicks are forwarded into profileClicks, and the subscription is released with
        // the fragment's disposable.
        menu.findItem(R.id.action_profile).clicks().subscribe(profileClicks).addDisposableTo(disposable)
    }

    private fun showSureDialog(post: InstagramPost) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.hide_title)
        builder.setMessage(R.string.hide_summary)
        // Confirming sends the post on as PostHidePositive. Cancel does nothing beyond dismissing
        // the dialog.
        builder.setPositiveButton(getString(R.string.hide)) { _, _ -> postDeletePositives.accept(post) }
        builder.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
        val dialog = builder.show()
        // getButton is called after show() because the dialog's buttons exist only once it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(compatColor(R.color.brandRed))
    }
}
