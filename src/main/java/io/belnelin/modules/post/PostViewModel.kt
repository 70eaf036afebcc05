/*
 * Drives the post screen by turning user intents into actions, and folding those actions into a
 * single view state through reduce. processIntents splits the shared intent stream into loading,
 * clicking, dialog and sharing branches and merges their actions into actionSubject. The scan
 * built in init then turns each action into the next state in stateSubject. Several branches read
 * the latest state back from stateSubject, for the current post or post type. Shared streams are
 * published so that each has a single upstream, and they are connected only after every subscriber
 * is attached.
 */
package io.belnelin.modules.post

import io.belnelin.entities.DialogResult
import io.belnelin.entities.InstagramPost
import io.belnelin.entities.InstagramShareObject
import io.belnelin.entities.LoadingResult
import io.belnelin.entities.PostMediaItem
import io.belnelin.entities.SharePostType
import io.belnelin.helpers.extensions.addDisposableTo
import io.belnelin.helpers.extensions.assertNotNull
import io.belnelin.helpers.extensions.connectInto
import io.belnelin.helpers.extensions.filterNotNull
import io.belnelin.helpers.extensions.mapToLatestFrom
import io.belnelin.helpers.extensions.toListObservable
import io.belnelin.modules.base.BaseViewModel
import io.belnelin.modules.post.view.PostIntent
import io.belnelin.services.InstagramException
import io.belnelin.services.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.observables.ConnectableObservable
import javax.inject.Inject

class PostViewModel @Inject constructor(
  private val interactor: PostInteractor,
  private val schedulerProvider: SchedulerProvider
) : BaseViewModel<PostIntent, PostAction, PostViewState>() {

  /**
   * scan emits initialState first and then one new state per action. The subscription is tied to
   * viewModelLifetime, so state outlives the uiLifetime streams set up in processIntents.
   */
  init {
    val initialState = PostViewState()
    actionSubject
        .scan(initialState, ::reduce)
        .subscribe(stateSubject)
        .addDisposableTo(viewModelLifetime)
  }

  /**
   * Must be assigned before processIntents runs, since that method reads it at once.
   */
  lateinit var router: PostRouter

  override fun processIntents(intents: Observable<PostIntent>) {
    super.processIntents(intents)
    assertNotNull(router)

    val initialIntentConnectable = initialIntent().publish()

    val intentsConnectable = intents.publish()

    // A post handed in directly skips loading and becomes a Success right away.
    val initialPostAction = intentsConnectable.ofType(PostIntent.InitialPost::class.java)
        .filterNotNull { it.post }
        .map { LoadingResult.Success(it) }

    // Published because it feeds both the merge below and the refresh lookup, which must share one
    // upstream.
    val initialPostIdConnectable = intentsConnectable.ofType(PostIntent.InitialPostId::class.java).publish()
    val refreshClicks = intentsConnectable.ofType(PostIntent.RefreshClick::class.java)
    // A refresh reloads the most recent post id
    val postIdObservable = Observable.mergeArray(initialPostIdConnectable, refreshClicks
        .mapToLatestFrom(initialPostIdConnectable))

    // flatMap does not cancel earlier loads, so two ids in quick order can both deliver results.
    // Each load emits Start first, then Success or a single Error in place of the failure.
    val postIdAction = postIdObservable
        .filterNotNull { it.postId }
        .flatMap { postId ->
          interactor.loadPost(postId)
              .map { LoadingResult.Success(it) as LoadingResult<InstagramPost> }
              .startWith(LoadingResult.Start())
              .onErrorReturnItem(LoadingResult.Error())
              .subscribeOn(schedulerProvider.io())
        }

    val postActionConnectable = Observable.mergeArray(initialPostAction, postIdAction)
        .publish()

    // Every successful post, whether passed in or loaded, has its push dismissed by its id.
    postActionConnectable
        .flatMap { res ->
          if (res is LoadingResult.Success) Observable.just(res.value) else Observable.empty()
        }
        .flatMap {
          interactor.dismissPush(it.id)
        }
        .subscribe()
        .addDisposableTo(uiLifetime)

    // Start clears any earlier error flag and Error turns loading off. These actions are emitted
    // in pairs so the screen never shows loading and error together.
    val postLoadingAction = postActionConnectable
        .flatMap { res ->
          when (res) {
            is LoadingResult.Success -> Observable.just(PostAction.UpdatePost(res.value))
            is LoadingResult.Start -> Observable.just(PostAction.ShowMainLoading(true),
                PostAction.ShowMainLoadingError(false))
            is LoadingResult.Error -> Observable.just(PostAction.ShowMainLoadingError(true),
                PostAction.ShowMainLoading(false))
          }
        }

    val postClickAction = createPostClickAction(intentsConnectable)
    val requestPermissionsAction = createPermissionsResultAction(intentsConnectable)

    val sureDialogConnectable = intentsConnectable.ofType(PostIntent.SureDialogResult::class.java)
        .publish()

    // The type chosen in the select dialog moves on to the sure dialog, which stores it in the
    // state as postType.
    val showSelectPostTypeDialogAction = intentsConnectable
        .ofType(PostIntent.SelectPostTypeDialogResult::class.java)
        .flatMap {
          createSureDialogAction(it.postType)
        }


    val sureYesClicks = sureDialogConnectable
        .filter { it.result is DialogResult.Positive }

    // The post comes from the latest state at the moment of the Yes click. Published because the
    // marking chain and the save chain below both consume it.
    val sureClickPosts = sureYesClicks
        .mapToLatestFrom(stateSubject)
        .filterNotNull { it.post }.publish()

    // Only unpublished posts are marked. A newer Yes click cancels any marking still in flight. A
    // failed marking is dropped, so it does not end the chain for later Yes clicks.
    sureClickPosts
        .filter { !it.isPublished }
        .switchMap {
          interactor.updatePublishedStatus(it.id).map { _ -> it }
              .onErrorResumeNext { _: Throwable -> Observable.empty<InstagramPost>() }
        }
        .switchMap {
          interactor.markAsPosted(it.id).subscribeOn(schedulerProvider.io())
              .onErrorResumeNext { _: Throwable -> Observable.empty<Unit>() }
        }
        .subscribe()
        .addDisposableTo(uiLifetime)

    // The caption goes to the clipboard first. postType is read from the state at that point, then
    // the media is shared with it. Loading is emitted before any of this work starts.
    val savePostEvents = sureClickPosts
        .flatMap {
          interactor.copyToClipboard(it.caption)
              .withLatestFrom(stateSubject, BiFunction<Unit, PostViewState, SharePostType> { _, state ->
                state.postType
              })
              .flatMap { sharePostType ->
                savePostAttachments(it.postMedia, sharePostType)
              }
              .startWith(ShareResult.Loading)
              .subscribeOn(schedulerProvider.io())
        }.publish()

    // Loading maps to true, and every other result maps to false. Because of this, each finished
    // share turns the image loader off.
    val showImageLoadingAction = savePostEvents.map { PostAction.ShowImageLoading(it is ShareResult.Loading) }

    // An error with a message resource becomes CustomError, and any other error becomes
    // GenericError. The Clear that follows resets shareError in the next state, so the error shows
    // in one state only.
    val showErrorsAction = savePostEvents
        .ofType(ShareResult.Error::class.java)
        .switchMap {
          val error = when {
            it.messageRes != null -> ShareError.CustomError(it.messageRes)
            else -> ShareError.GenericError
          }

          Observable.just(PostAction.ShowError(error), PostAction.Clear)
        }

    val multipleShareEvents = savePostEvents
        .ofType(ShareResult.MultipleShare::class.java)
        .map { PostAction.ShowMultipleShareDialog }

    // A No answer opens Instagram through the router, with no marking or saving.
    sureDialogConnectable.filter { it.result is DialogResult.Negative }
        .subscribe { _ ->
          router.openInstagram()
        }
        .addDisposableTo(uiLifetime)

    // The result is only subscribed to. Nothing from this chain reaches actionSubject.
    intentsConnectable.ofType(PostIntent.MultipleShareDialogResult::class.java)
        .flatMap { openInstagramApp() }
        .subscribe()
        .addDisposableTo(uiLifetime)

    // A username passed with the intent is used as is. Only a null one is loaded through the
    // interactor.
    val updateUsernameAction = intentsConnectable.ofType(PostIntent.InitialInstagramUsername::class.java)
        .flatMap {
          when (it.instagramUsername) {
            null -> interactor.loadUsername()
            else -> Observable.just(it.instagramUsername)
          }
        }
        .map { PostAction.UpdateUsername(it) }

    // Every action producer feeds actionSubject, and the reducer in init consumes it.
    Observable.mergeArray(postLoadingAction, postClickAction, requestPermissionsAction,
        updateUsernameAction,
        showErrorsAction,
        showImageLoadingAction,
        showSelectPostTypeDialogAction,
        multipleShareEvents)
        .subscribe(actionSubject)
        .addDisposableTo(uiLifetime)

    // Inner connectables are connected before intentsConnectable. This way every branch is
    // listening before the first intent flows in.
    savePostEvents.connectInto(uiLifetime)
    sureClickPosts.connectInto(uiLifetime)
    postActionConnectable.connectInto(uiLifetime)
    sureDialogConnectable.connectInto(uiLifetime)
    initialPostIdConnectable.connectInto(uiLifetime)
    intentsConnectable.connectInto(uiLifetime)
    initialIntentConnectable.connectInto(uiLifetime)
  }

  /**
   * All media items are turned into share objects and gathered into one list, so sharing happens
   * in one sharePosts call. For example, three items give one call with three objects. A
   * MultipleShareException becomes MultipleShare. Any other failure becomes Error, which carries a
   * message resource only for an InstagramException.
   */
  internal fun savePostAttachments(
      postMedia: List<PostMediaItem>,
      postType: SharePostType
  ): Observable<ShareResult> {
    return Observable.fromIterable(postMedia)
        .map { InstagramShareObject.fromPostMediaItem(it) }
        .toListObservable()
        .flatMap { shareObjects ->
          interactor.sharePosts(shareObjects, postType)
              .map<ShareResult> { ShareResult.Success }
              .onErrorReturn {
                val messageRes = if (it is InstagramException) it.messageRes else null
                if (it is InstagramException.MultipleShareException) {
                  ShareResult.MultipleShare
                } else {
                  ShareResult.Error(messageRes)
                }
              }
        }
  }

  /**
   * Every action except UpdateUsername resets the three dialog flags, shareError and
   * requestStoragePermission, unless it sets one of them itself. These flags stay one-shot, so a
   * dialog is shown in one state and cleared by the next action. UpdatePost also turns off both
   * main loading flags.
   */
  private fun reduce(state: PostViewState, action: PostAction): PostViewState {
    return when (action) {
      is PostAction.UpdatePost -> state.copy(post = action.post, showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          showMainLoadingError = false,
          showMainLoading = false,
          requestStoragePermission = false)
      is PostAction.UpdateUsername -> state.copy(username = action.username, showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = false)
      is PostAction.ShowSureDialog -> state.copy(showSureDialog = true,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = false,
          postType = action.postType)
      is PostAction.ShowError -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = action.shareError,
          requestStoragePermission = false)
      is PostAction.ShowMainLoadingError -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          showMainLoadingError = action.show,
          requestStoragePermission = false)
      is PostAction.Clear -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = false)
      is PostAction.ShowImageLoading -> state.copy(
          showImageLoading = action.show,
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = false)
      is PostAction.ShowMainLoading -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          showMainLoading = action.show,
          requestStoragePermission = false)
      is PostAction.RequestStoragePermission -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = true)
      is PostAction.ShowSelectPostTypeDialog -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = true,
          showMultipleShareDialog = false,
          shareError = null,
          requestStoragePermission = false)
      is PostAction.ShowMultipleShareDialog -> state.copy(
          showSureDialog = false,
          showSelectPostTypeDialog = false,
          showMultipleShareDialog = true,
          shareError = null,
          requestStoragePermission = false)
    }
  }

  private fun openInstagramApp(): Observable<Unit> {
    return interactor.openInstagramForMultipleMedia()
        .onErrorReturn {
          val messageRes = if (it is InstagramException) it.messageRes else null
          ShareResult.Error(messageRes)
        }
  }

  /**
   * The permission flag carried by the click decides which action follows.
   */
  private fun createPostClickAction(intentsConnectable: ConnectableObservable<PostIntent>): Observable<PostAction> {
    return intentsConnectable
        .ofType(PostIntent.ClickPost::class.java)
        .map { it.isStoragePermissionGranted }
        .flatMap { createPostClickObservable(it) }
  }

  /**
   * The single value pairs with the newest state that has a post. If no such state is available
   * yet, no action comes out. If permission is missing, storage permission is requested. With
   * permission, a post with one media item opens the type picker, and any other count goes
   * straight to the sure dialog as Feed.
   */
  private fun createPostClickObservable(hasStoragePermission: Boolean): Observable<PostAction> {
    return Observable.just(hasStoragePermission)
        .withLatestFrom(stateSubject.filterNotNull { it.post }, BiFunction<Boolean, InstagramPost, Pair<Boolean, InstagramPost>> { b, post: InstagramPost -> Pair(b, post) })
        .flatMap {
          when {
            !it.first -> Observable.just(PostAction.RequestStoragePermission)
            it.first && needToShowSelectPostTypeDialog(it.second) -> createSelectPostTypeDialogAction()
            it.first && !needToShowSelectPostTypeDialog(it.second) -> createSureDialogAction(SharePostType.Feed)
            else -> Observable.just(PostAction.Clear)
          }
        }
  }

  /**
   * A grant repeats the click path with permission known to be true. A denial emits Clear, which
   * turns requestStoragePermission back off.
   */
  private fun createPermissionsResultAction(intentsConnectable: ConnectableObservable<PostIntent>): Observable<PostAction> {
    return intentsConnectable
        .ofType(PostIntent.RequestStoragePermissionResult::class.java)
        .map { it.isGranted }
        .flatMap {
          when {
            it -> createPostClickObservable(it)
            else -> Observable.just(PostAction.Clear)
          }
        }
  }

  /**
   * Emits nothing when the latest state has no post. Otherwise ShowSureDialog is followed by
   * Clear, so the dialog flag is set in exactly one state.
   */
  private fun createSureDialogAction(postType: SharePostType): Observable<PostAction> {
    return Observable.just(Unit)
        .mapToLatestFrom(stateSubject)
        .filterNotNull { it.post }
        .flatMap {
          Observable.just(PostAction.ShowSureDialog(postType), PostAction.Clear)
        }
  }

  /**
   * Same one-shot pattern as the sure dialog, applied to the post type picker.
   */
  private fun createSelectPostTypeDialogAction(): Observable<PostAction> {
    return Observable.just(Unit)
        .mapToLatestFrom(stateSubject)
        .filterNotNull { it.post }
        .flatMap {
          Observable.just(PostAction.ShowSelectPostTypeDialog, PostAction.Clear)
        }
  }

  // Posts with exactly one media item let the user choose the post type
  private fun needToShowSelectPostTypeDialog(post: InstagramPost): Boolean {
    // For example, one item gives true and opens the picker. Three items give false, so the post
    // is shared as Feed.
    return post.postMedia.size == 1
  }

}
