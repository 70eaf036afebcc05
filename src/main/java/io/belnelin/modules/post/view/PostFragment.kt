/*
 * Shows one Instagram post (caption and media carousel) and drives sharing it through an
 * intent/state loop with PostViewModel. Once the view exists, the fragment subscribes render to
 * the view model's states on the main scheduler, then hands it a merged stream of intents. That
 * stream carries the initial arguments, button clicks, and results from dialogs and the storage
 * permission request, which the callbacks push back through relays. render turns each state into
 * visibility changes, dialogs, permission requests and toasts. intents() reads the button fields,
 * so findViews must have set them before processIntents runs.
 */
package io.belnelin.modules.post.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.belnelin.R
import io.belnelin.di.UserComponent
import io.belnelin.entities.DialogResult
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.SharePostType
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.compatColor
import io.belnelin.helpers.extensions.withOpacity
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.base.BaseView
import io.belnelin.modules.base.NavigationMode
import io.belnelin.modules.post.PostRouter
import io.belnelin.modules.post.PostViewModel
import io.belnelin.modules.post.PostViewState
import io.belnelin.modules.post.ShareError
import io.belnelin.modules.post.di.PostModule
import io.belnelin.modules.post.view.multiple_share.MultipleShareDialog
import io.belnelin.modules.post.view.select_post_type.SelectPostTypeDialog
import io.belnelin.services.ImageLoader
import io.belnelin.services.SchedulerProvider
import io.belnelin.ui.attachments_carousel.PostAttachmentsCarouselView
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Exactly one factory is used per instance, so the arguments the other one sets stay absent and
 * intents() still emits them as null. Kept in the arguments, they outlive a recreated fragment.
 */
class PostFragment : BaseFragment(), BaseView<PostIntent, PostViewState> {

    companion object {
        /**
         * Creates the instance through the no-argument constructor and puts the post itself in the
         * arguments.
         */
        fun instance(post: InstagramPost) =
            PostFragment::class.java.newInstance().apply {
                this.arguments = bundleOf(POST to post)
            }

        fun instance(postId: String, instagramUsername: String?) =
            PostFragment::class.java.newInstance().apply {
                this.arguments = bundleOf(POST_ID to postId, INSTAGRAM_USERNAME to instagramUsername)
            }

        /**
         * The request code that onRequestPermissionsResult checks to recognise the answer to
         * requestStoragePermission.
         */
        private const val REQUEST_WRITE_STORAGE = 110

        private const val POST = "post"
        private const val POST_ID = "post_id"
        private const val INSTAGRAM_USERNAME = "instagram_username"
    }

    /**
     * These getters read the arguments on each access, and the nullable cast turns a missing key
     * into null rather than an exception.
     */
    private val post get() = arguments?.getSerializable(POST) as InstagramPost?
    private val postId get() = arguments?.getString(POST_ID)
    private val instagramUsername get() = arguments?.getString(INSTAGRAM_USERNAME)
    /**
     * Keeps the carousel from being rebuilt on every state; only the first state with a post
     * renders it into each new view.
     */
    private var isPostRendered = false

    private lateinit var postButton: View
    private lateinit var captionTextView: TextView
    private lateinit var shareProgressBar: ProgressBar
    private lateinit var attachmentsCarousel: PostAttachmentsCarouselView
    private lateinit var errorContainer: View
    private lateinit var progressBar: ProgressBar
    private lateinit var refreshButton: Button
    private lateinit var mainLayout: View
    private lateinit var buttonLayout: View

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var postRouter: PostRouter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Lazy, so it first reads viewModelFactory inside onViewCreated and needs injection to have
     * happened by then. Scoping it to this fragment lets the same view model serve a recreated
     * view.
     */
    private val viewModel: PostViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PostViewModel::class.java)
    }

    override fun injectUserComponent(userComponent: UserComponent) =
        userComponent.plus(
            PostModule(
                this
            )
        ).inject(
            this
        )

    override fun findViews() {
        super.findViews()
        // Each lookup casts to a non-null type, so a missing view or id fails here with an
        // exception instead of later.
        postButton = view?.findViewById<View>(R.id.post_button) as View
        captionTextView = view?.findViewById<TextView>(R.id.text_view) as TextView
        shareProgressBar = view?.findViewById<ProgressBar>(R.id.share_progress_bar) as ProgressBar
        attachmentsCarousel = view?.findViewById<PostAttachmentsCarouselView>(R.id.attachments_carousel_view) as PostAttachmentsCarouselView
        errorContainer = view?.findViewById<View>(R.id.error_view_layout) as View
        progressBar = view?.findViewById<ProgressBar>(R.id.progress_bar) as ProgressBar
        refreshButton = view?.findViewById<Button>(R.id.refresh_button) as Button
        mainLayout = view?.findViewById<View>(R.id.main_content_layout) as View
        buttonLayout = view?.findViewById<View>(R.id.button_layout) as View
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectApplicationComponent(appComponent)
        viewModel.apply {
            // The router and the state subscription are both set before processIntents, so render
            // is already attached when the initial intents are handled.
            router =
                postRouter
            stateUpdatesOn(schedulerProvider.main()).subscribe(this@PostFragment::render).addDisposableTo(
                disposable
            )
            processIntents(intents())
        }
        setupToolbar(R.string.time_to_post_to_instagram, NavigationMode.BACK)
    }

    /**
     * The three initial intents each emit once per call. A fragment built with instance(post)
     * emits InitialPost(post), InitialPostId(null) and InitialInstagramUsername(null). ClickPost
     * samples the permission at the moment of the click, not at subscription.
     */
    override fun intents(): Observable<PostIntent> {
        return Observable.mergeArray(
            Observable.just(
                PostIntent.InitialPost(
                    post
                )
            ),
            Observable.just(PostIntent.InitialPostId(postId)),
            Observable.just(PostIntent.InitialInstagramUsername(instagramUsername)),
            postButton.clicks().map { PostIntent.ClickPost(isStoragePermissionGranted()) },
            refreshButton.clicks().map { PostIntent.RefreshClick },
            sureDialogResults.map { PostIntent.SureDialogResult(it) },
            requestStoragePermissionResult.map { PostIntent.RequestStoragePermissionResult(it) },
            showPostTypeDialogResult.map { PostIntent.SelectPostTypeDialogResult(it) },
            showMultipleShareDialogResult.map { PostIntent.MultipleShareDialogResult }
        )
    }

    override fun render(state: PostViewState) {
        state.post?.let {
            // The caption is reassigned on every state with a post. The carousel is rendered only
            // once per view.
            captionTextView.text = it.caption

            if (!isPostRendered) {
                isPostRendered = true
                attachmentsCarousel.render(it.aspectRatio, imageLoader, it.postMedia)
            }
        }

        // A username from the arguments takes precedence over state.username. For example, with no
        // argument and a null state.username, the sure dialog is skipped even when showSureDialog
        // is true.
        val instagramUsername = this.instagramUsername ?: state.username
        if (state.showSureDialog && instagramUsername != null) showSureDialog(instagramUsername)
        if (state.requestStoragePermission) requestStoragePermission()
        if (state.showSelectPostTypeDialog) showSelectPostTypeDialog()
        if (state.showMultipleShareDialog) showMultipleShareDialog()
        // GenericError uses a fixed message and CustomError supplies its own resource. Any other
        // value, including null, gives no toast.
        val errorMessageRes: Int? = when (val error = state.shareError) {
            is ShareError.GenericError -> R.string.error_instagram_share_failed
            is ShareError.CustomError -> error.messageRes
            else -> null
        }
        errorMessageRes?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }


        // An error hides the main content even if loading is also set. For example,
        // showMainLoading=true and showMainLoadingError=false shows only progressBar. If both are
        // true, progressBar and errorContainer show while mainLayout is hidden.
        val isErrorVisible = state.showMainLoadingError
        val isMainVisible = !(state.showMainLoading || isErrorVisible)
        mainLayout.visibility = if (isMainVisible) View.VISIBLE else View.GONE
        progressBar.visibility = if (state.showMainLoading) View.VISIBLE else View.GONE
        errorContainer.visibility = if (isErrorVisible) View.VISIBLE else View.GONE

        // While an image loads, the share progress bar takes the post button's place and the
        // button background is dimmed with withOpacity(50).
        shareProgressBar.isVisible = state.showImageLoading
        postButton.isVisible = !state.showImageLoading

        val buttonColor = if (state.showImageLoading) {
            compatColor(R.color.brandBlue).withOpacity(50)
        } else {
            compatColor(R.color.brandBlue)
        }
        buttonLayout.setBackgroundColor(buttonColor)
    }

    override fun onDestroyView() {
        // Cleared so the carousel in the next inflated view is rendered again from the first state
        // with a post.
        isPostRendered = false
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every callback emits exactly one result. It is true only for this request code with one
        // result that is granted. Any other request code or result count also emits false.
        if (requestCode == REQUEST_WRITE_STORAGE && grantResults.size == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissionResult.accept(true)
            } else {
                requestStoragePermissionResult.accept(false)
            }
        } else {
            requestStoragePermissionResult.accept(false)
        }
    }

    /**
     * Each button pushes its DialogResult into sureDialogResults, which intents() maps to
     * SureDialogResult.
     */
    private fun showSureDialog(username: String) {
        val alertDialogBuilder =
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.MaterialAlertDialogWithGreyBlueButtons
            )
        alertDialogBuilder.setTitle(getString(R.string.sure_title, username))
        alertDialogBuilder.setMessage(getString(R.string.sure_summary))
        alertDialogBuilder.setPositiveButton(getString(R.string.sure)) { _, _ ->
            sureDialogResults.accept(DialogResult.Positive)
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.not_sure)) { _, _ ->
            sureDialogResults.accept(DialogResult.Negative)
        }
        alertDialogBuilder.show()
    }

    private fun showSelectPostTypeDialog() {
        val dialog = SelectPostTypeDialog()
        // Dismisses the dialog before forwarding the chosen SharePostType as a
        // SelectPostTypeDialogResult intent.
        dialog.onOptionSelectAction = {
            dialog.dismiss()
            showPostTypeDialogResult.accept(it)
        }
        dialog.show(childFragmentManager, SelectPostTypeDialog.TAG)
    }

    private fun showMultipleShareDialog() {
        val dialog = MultipleShareDialog()
        // The OK click carries no data, so Unit is pushed and mapped to MultipleShareDialogResult.
        dialog.onOkClicked = {
            dialog.dismiss()
            showMultipleShareDialogResult.accept(Unit)
        }
        dialog.show(childFragmentManager, MultipleShareDialog.TAG)
    }

    private fun requestStoragePermission() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_WRITE_STORAGE.
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_WRITE_STORAGE
        )
    }

    private fun isStoragePermissionGranted(): Boolean {
        // Called on each post-button click, so ClickPost reflects the current grant even after a
        // later change in settings.
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Relays never complete or error and emit only to current subscribers. A dialog or permission
     * result pushed before intents() is subscribed is not replayed. These fields are initialised
     * at construction, before any lifecycle callback uses them.
     */
    private val sureDialogResults = PublishRelay.create<DialogResult>()
    private val requestStoragePermissionResult = PublishRelay.create<Boolean>()
    private val showPostTypeDialogResult = PublishRelay.create<SharePostType>()
    private val showMultipleShareDialogResult = PublishRelay.create<Unit>()
}
