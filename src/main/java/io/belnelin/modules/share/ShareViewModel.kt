/*
 * Drives the share screen. It loads calendars and web-page metadata through the interactor, keeps
 * them in one ShareState, and posts that same object to stateLiveData after each change. Picker
 * screens open through the navigator, and their results come back through the on...Selected
 * methods. setShareContent has to run before loadData, because loading passes originalShareContent
 * to the interactor and builds the shown text from it. Every subscription goes into one
 * CompositeDisposable, which onCleared clears.
 */
package io.belnelin.modules.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.belnelin.R
import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.ShareData
import io.belnelin.entities.WebPageShareInfo
import io.belnelin.services.MessageController
import io.belnelin.services.Navigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Debounce window in milliseconds for text edits.
 */
private const val SHARE_TEXT_DELAY = 300L
/**
 * Compared against String.length, which counts UTF-16 chars.
 */
private const val MAX_TWITTER_SYMBOLS = 280

class ShareViewModel @Inject constructor(
	private val interactor: ShareInteractor,
	private val navigator: Navigator,
	private val messageController: MessageController
) : ViewModel() {

	private val disposable = CompositeDisposable()
	/**
	 * Keeps only the current text subscription, so that subscribing again can dispose the previous
	 * one.
	 */
	private var shareTextChangedDisposable = Disposables.empty()

	private val screenState: ShareState = ShareState()
	private val stateLiveData = MutableLiveData<ShareState>()
	private val shareResultLiveData = MutableLiveData<Boolean>()
	private val sendButtonEnabledLiveData = MutableLiveData<Boolean>()
	private val errorViewLiveData = MutableLiveData<Boolean>()

	val stateData: LiveData<ShareState>
		get() = stateLiveData
	val shareResultData: LiveData<Boolean>
		get() = shareResultLiveData
	val sendButtonEnabled: LiveData<Boolean>
		get() = sendButtonEnabledLiveData
	val errorView: LiveData<Boolean>
		get() = errorViewLiveData

	override fun onCleared() {
		disposable.clear()
	}

	fun subscribeToShareTextChangedEvent(obs: Observable<String>) {
		// Disposing first stops two text streams from both writing shareContentToShow.
		shareTextChangedDisposable.dispose()
		// Only text that stays unchanged for 300 ms is applied, so a burst of typing produces a
		// single update after the pause.
		val disposable = obs
			.debounce(SHARE_TEXT_DELAY, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ shareText ->
				screenState.shareContentToShow = shareText
				// The send flag goes out on its own LiveData, without a full render.
				sendButtonEnabledLiveData.value = screenState.isSendEnabled
			},{})

		shareTextChangedDisposable = disposable
		this.disposable.add(disposable)
	}

	fun loadData() {
		// Clears any earlier error view before a retry.
		errorViewLiveData.value = false
		screenState.isLoading = true
		render()

		val disposable = getShareDataObservable()
            .subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ (data, urlMetadata) ->
				screenState.calendars = data.calendars
				// Calendars must be set first, because the default selection searches them.
				screenState.setDefaultCalendar(interactor.getLastCalendarId())
				screenState.webPageShareInfo = urlMetadata
				// A non-blank page title goes above the original content, e.g. title "News" and
				// content "abc" give "News\nabc".
				screenState.shareContentToShow = if(urlMetadata.title.trim().isNotEmpty()) urlMetadata.title + "\n" + screenState.originalShareContent else screenState.originalShareContent
				screenState.isLoading = false

				render()
			}, { error ->
			    if (error is NoCalendarsException) {
			        messageController.showToast(R.string.share_no_calendars)
                }
				screenState.isLoading = false
				render()
				errorViewLiveData.value = true
			})

		this.disposable.add(disposable)
	}

	fun setShareContent(content: String) {
		screenState.originalShareContent = content
		screenState.shareContentToShow = content
	}

	fun onChannelClick(requestCode: Int) {
		navigator.openSelectChannel(screenState.selectedCalendarChannels, screenState.selectedChannels, requestCode)
	}

	fun onCalendarClick(requestCode: Int) {
		navigator.openSelectCalendars(screenState.calendars, requestCode)
	}

	fun onTagsClick(requestCode: Int) {
		navigator.openSelectTags(screenState.selectedCalendarTags, screenState.selectedTags, requestCode)
	}

	fun onChannelsSelected(newChannels: List<Channel>) {
		screenState.changeChannels(newChannels)
		render()
	}

	fun onTagsSelected(newTags: List<CategoryTag>) {
		screenState.selectedTags = newTags
		render()
	}

	fun onCalendarSelected(newCalendar: Calendar) {
		screenState.changeCalendar(newCalendar)
		render()
	}

	fun onSendClick(shareContent: String) {
		// Does nothing when no calendar is chosen.
		screenState.selectedCalendar?.id?.let { calendarId ->
			// Twitter posts are limited in length, so refuse to send overlong text to a Twitter channel
			if (shareContent.length > MAX_TWITTER_SYMBOLS && !screenState.selectedChannels.none { it.type.equals("twitter", ignoreCase = true) }) {
				messageController.showToast(R.string.share_content_too_long)
			} else {
				// Saved before the request runs, so the next load preselects this calendar even if
				// sending fails.
				interactor.saveLastCalendar(calendarId)
				screenState.isLoading = true
				render()

				val disposable = interactor.saveShareInfo(calendarId, screenState.selectedChannels, shareContent, screenState.selectedTags, screenState.webPageShareInfo)
                    .subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						screenState.isLoading = false
						// True on success and false on failure.
						shareResultLiveData.value = true
						render()
					}, {
						screenState.isLoading = false
						shareResultLiveData.value = false
						render()
					})

				this.disposable.add(disposable)
			}
		}
	}

	/**
	 * Passes the original content, not the edited text.
	 */
	private fun getShareDataObservable(): Observable<Pair<ShareData, WebPageShareInfo>>
		= interactor.loadData(screenState.originalShareContent)

	private fun render() {
		// Posts the same instance each time, so observers cannot compare an old state with a new
		// one.
		stateLiveData.value = screenState
	}

	private fun ifTwitterExceeded(shareText: String, action: () -> Unit) {
		if (shareText.length > MAX_TWITTER_SYMBOLS && !screenState.selectedChannels.none { it.type.equals("twitter", ignoreCase = true) }) {
			messageController.showToast(R.string.share_content_too_long)
			action()
		}
	}

}
