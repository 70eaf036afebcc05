/*
 * Shows the signed-in user's profile screen with avatar, username and link text, and turns logout
 * button taps into intents for the view model. Once injection has set the factory, the view model
 * is created lazily, its state stream is rendered on the main scheduler, and this fragment's
 * intent stream is handed to it. findViews must have bound the logout button before intents()
 * runs, since it reads that field.
 */
package io.belnelin.modules.profile.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks

import io.belnelin.R
import io.belnelin.di.UserComponent
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.base.BaseView
import io.belnelin.modules.base.NavigationMode
import io.belnelin.modules.profile.ProfileViewModel
import io.belnelin.modules.profile.ProfileViewState
import io.belnelin.modules.profile.di.ProfileModule
import io.belnelin.services.ImageLoader
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable

import javax.inject.Inject

class ProfileFragment: BaseFragment(), BaseView<ProfileIntent, ProfileViewState> {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var schedulerProvider: SchedulerProvider

    private lateinit var logoutButton: Button
    private lateinit var avatarImageView: ImageView
    private lateinit var loggedAsTextView: TextView
    private lateinit var learnTextView: TextView
    private lateinit var termsTextView: TextView
    /**
     * Lazy so the factory is read only on first use, which must come after injection has set
     * viewModelFactory or the lateinit access throws.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel::class.java) }

    companion object {
        /**
         * Each instance gets an empty arguments bundle rather than null.
         */
        fun instance() = ProfileFragment::class.java.newInstance().apply {
            arguments = bundleOf()
        }
    }

    override fun injectUserComponent(userComponent: UserComponent) {
        // Extends the user component with a module holding this fragment, then fills the @Inject
        // fields.
        userComponent.plus(ProfileModule(this)).inject(this)
    }

    override fun findViews() {
        super.findViews()
        // The cast throws if there is no view or no view with this id, so this needs the inflated
        // layout.
        logoutButton = view?.findViewById<Button>(R.id.logout_button) as Button
        avatarImageView = view?.findViewById<ImageView>(R.id.avatar_image_view) as ImageView
        loggedAsTextView = view?.findViewById<TextView>(R.id.logged_as_text_view) as TextView
        learnTextView = view?.findViewById<TextView>(R.id.learn_text_view) as TextView
        termsTextView = view?.findViewById<TextView>(R.id.terms_text_view) as TextView
        // Makes links inside these text views respond to taps.
        learnTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comes before the next line touches the view model, because the lazy delegate needs the
        // injected factory.
        injectApplicationComponent(appComponent)
        viewModel.stateUpdatesOn(schedulerProvider.main()).subscribe(::render).addDisposableTo(disposable)
        // The merged intent stream is passed once.
        viewModel.processIntents(intents())
        setupToolbar(R.string.profile, NavigationMode.CLOSE)
    }

    /**
     * mergeArray lets more intent sources join the logout clicks.
     */
    override fun intents(): Observable<ProfileIntent> = Observable.mergeArray(
            logoutButton.clicks().map { ProfileIntent.Logout }
    )

    override fun render(state: ProfileViewState) {
        // A state without a profile leaves the avatar and label unchanged.
        state.profile?.let { profile ->
            imageLoader.load(avatarImageView, profile.avatarUrl)
            loggedAsTextView.text = getString(R.string.logged_as, profile.username)
        }
    }
}
