/*
 * Serves as the screen where shared text is edited and given channels, a calendar and tags before
 * it is sent, acting as a thin view over ShareViewModel. The text arrives as an intent extra.
 * onCreate wires clicks and LiveData observers first, then gives the view model that text and a
 * stream of user edits, and finally calls loadData. Picker results come back through
 * onActivityResult, matched by the request codes the clicks passed to the view model, and are
 * forwarded to it. State, send-button, error and share-result LiveData drive rendering, the
 * offline dialog and closing the screen.
 */
package io.belnelin.modules.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

import io.belnelin.R
import io.belnelin.di.UserComponent
import io.belnelin.entities.Calendar
import io.belnelin.entities.Channel
import io.belnelin.entities.CategoryTag
import io.belnelin.modules.base.BaseActivity
import io.belnelin.modules.share.di.ShareModule
import io.belnelin.modules.share.select_calendar.SelectCalendarActivity
import io.belnelin.modules.share.select_channels.SelectChannelActivity
import io.belnelin.modules.share.select_tags.SelectTagsActivity
import kotlinx.android.synthetic.main.activity_share.*

import javax.inject.Inject

class ShareActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built on first read, so viewModelFactory must already be injected by then.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ShareViewModel::class.java)
    }
    /**
     * A missing or null extra becomes an empty string.
     */
    private val shareContent by lazy {
        intent.getStringExtra(SHARE_CONTENT).orEmpty()
    }

    companion object {
        /**
         * onActivityResult dispatches on these codes, so they must match the ones the click
         * handlers hand to the view model.
         */
        private const val REQUEST_CHANNELS = 113
        private const val REQUEST_CALENDARS = 114
        private const val REQUEST_TAGS = 115

        private const val SHARE_CONTENT = "share_content"

        /**
         * A null shareContent is stored as null and later read back as an empty string by
         * shareContent.
         */
        fun startIntent(context: Context, shareContent: String?): Intent =
            Intent(context, ShareActivity::class.java).apply {
                putExtra(SHARE_CONTENT, shareContent)
            }
    }

    override fun injectUserComponent(userComponent: UserComponent) {
        // Builds a subcomponent from the user component with a ShareModule wrapping this activity,
        // and fills the @Inject fields such as viewModelFactory.
        userComponent.plus(ShareModule(this)).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be injected before the lazy viewModel is first read below, because
        // that first read builds the view model with it.
        injectApplicationComponent(appComponent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        // Observers are attached before any data is set or loaded. initListeners also disables
        // send until a state says otherwise.
        initListeners()
        initToolbar()
        viewModel.setShareContent(shareContent)
        // skipInitialValue drops the event emitted on subscription with the current text, so the
        // view model only sees later changes.
        viewModel.subscribeToShareTextChangedEvent(
            et_text.afterTextChangeEvents()
                .skipInitialValue()
                .map { it.editable?.toString() ?: "" }
        )
        viewModel.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CHANNELS -> {
                    // If the extra is missing or is not a List, the safe cast gives null and
                    // nothing is forwarded.
                    val channels = (data?.getSerializableExtra(SelectChannelActivity.DATA_CH) as? List<Channel>)
                    channels?.let {
                        viewModel.onChannelsSelected(it)
                    }
                }
                REQUEST_CALENDARS -> {
                    (data?.getSerializableExtra(SelectCalendarActivity.DATA_CALENDAR) as? Calendar)?.let {
                        viewModel.onCalendarSelected(it)
                    }
                }
                REQUEST_TAGS -> {
                    // Only a List value gets past this filter, and its elements are taken to be
                    // CategoryTag.
                    data?.getSerializableExtra(SelectTagsActivity.DATA_TAGS)?.takeIf {
                        (it is List<*>?)
                    }?.let {
                        viewModel.onTagsSelected(it as  List<CategoryTag>)
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.share_title)
        toolbar.setNavigationIcon(R.drawable.close)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initListeners() {
        f_channel.setOnClickListener {
            viewModel.onChannelClick(REQUEST_CHANNELS)
        }
        f_calendar.setOnClickListener {
            viewModel.onCalendarClick(REQUEST_CALENDARS)
        }
        f_tags.setOnClickListener {
            viewModel.onTagsClick(REQUEST_TAGS)
        }
        iv_send.setOnClickListener {
            viewModel.onSendClick(et_text.text?.toString() ?: "")
        }
        f_progress.setOnClickListener {
            // Swallows clicks so the views under the progress overlay can't be used
        }

        viewModel.stateData.observe(this, Observer {
            it?.let { render(it) }
        })

        viewModel.shareResultData.observe(this, Observer {
            it?.let { onShareResult(it) }
        })

        viewModel.sendButtonEnabled.observe(this, Observer {
            it?.let { enableSend(it) }
        })

        viewModel.errorView.observe(this, Observer {
            if (it == true) {
                // The tag check keeps repeated true values from stacking several offline dialogs. A
                // dialog restored after recreation is found under its tag and gets its callbacks again.
                val restoredDialog = supportFragmentManager.findFragmentByTag(OfflineDialog.TAG) as? OfflineDialog
                (restoredDialog ?: OfflineDialog()).apply {
                    onRetry =  {
                        viewModel.loadData()
                    }
                    onCancel = {
                        finish()
                    }
                    // Only a newly created dialog is shown. A restored one is already on screen
                    // and only needed its callbacks rebound.
                    if (restoredDialog == null) show(supportFragmentManager, OfflineDialog.TAG)
                }
            }
        })

        enableSend(false)
    }

    /**
     * Shows a toast and closes the screen for both success and failure.
     */
    private fun onShareResult(isSuccessful: Boolean) {
        Toast.makeText(
            this,
            if (isSuccessful) R.string.share_success else R.string.share_error,
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    private fun render(state: ShareState) {
        f_calendar.isEnabled = state.isEditCalendarEnabled
        f_channel.isEnabled = state.isEditChannelEnabled
        f_tags.isEnabled = state.isEditTagsEnabled
        tv_tags.text = getTagsTitle(state)
        tv_channel.text =  when {
            // When channel editing is disabled, the label shows "-" instead of the selection.
            state.isEditChannelEnabled -> createSelectedChannelsText(state.selectedChannels)
            else -> "-"
        }
        tv_calendar.text = getCalendarTitle(state.isLoading, state.selectedCalendar)
        // Calling setText on every render would fire afterTextChangeEvents again and reset the
        // cursor. Updating only on a mismatch stops the text from echoing back into the view
        // model.
        if (et_text.text?.toString() != state.shareContentToShow) {
            et_text.setText(state.shareContentToShow)
        }
        enableSend(state.isSendEnabled)
        f_progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // Puts the cursor at the end after each render, including after a setText.
        et_text.setSelection(et_text.length())
    }

    private fun getTagsTitle(state: ShareState): String = when {
        // A null calendar shows the loading text even after loading has finished, because tags
        // depend on a chosen calendar.
        state.selectedCalendar == null -> getString(R.string.share_loading)
        state.selectedCalendarTags.isEmpty() -> getString(R.string.share_tags_not_found)
        else -> state.selectedTagsString
    }

    /**
     * Any non-null calendar shows its title, whether or not loading is in progress. Example:
     * isLoading false with a null calendar gives the not-found text. The four branches cover every
     * combination, so else is never reached.
     */
    private fun getCalendarTitle(isLoading: Boolean, selectedCalendar: Calendar?): String =  when {
        isLoading && selectedCalendar == null -> getString(R.string.share_loading)
        !isLoading && selectedCalendar != null -> selectedCalendar.title
        isLoading && selectedCalendar != null -> selectedCalendar.title
        !isLoading && selectedCalendar == null -> getString(R.string.share_calendars_not_found)
        else -> getString(R.string.share_loading)
    }

    /**
     * An empty selection, or any add-to-library channel in it, shows the add-to-library label.
     * Otherwise the names are joined with the default ", ", so channels A and B give "A, B".
     */
    private fun createSelectedChannelsText(selectedChannels: List<Channel>): String = if (
        selectedChannels.any { it.isAddToLibraryChannel } || selectedChannels.isEmpty()) {
        getString(R.string.share_channel_add_to_library)
    } else {
        selectedChannels.joinToString { it.channelName }
    }

    private fun enableSend(isSendEnabled: Boolean) {
        iv_send.isEnabled = isSendEnabled
        // A disabled send button is shown at half opacity.
        iv_send.alpha = if (isSendEnabled) 1F else 0.5F
    }

}
