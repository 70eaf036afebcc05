/*
 * Shows a checkable list of channels, pre-checking those passed as selected, and returns the
 * checked channels as the activity result. startIntent puts both lists as serializable extras,
 * which the lazy properties read back during initRecycler. A row click flips that row's
 * CheckableData and asks ChannelsAdapter to redraw it; the add-to-library row first calls
 * deselectAllItems when it is about to become checked. Back and the toolbar arrow both end in
 * deliverResult, which sets RESULT_OK and finishes.
 */
package io.belnelin.modules.share.select_channels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.belnelin.R
import io.belnelin.entities.Channel
import io.belnelin.helpers.CheckableData
import kotlinx.android.synthetic.main.activity_select_channel.*
import java.io.Serializable

class SelectChannelActivity : AppCompatActivity() {

    /**
     * Unchecked cast of the launch extra; the extra must exist, so start this screen only with the
     * intent from startIntent.
     */
    private val channels by lazy { intent.getSerializableExtra(ARG_CH) as List<Channel> }
    private val selectedChannels by lazy { intent.getSerializableExtra(ARG_SELECTED_CH) as List<Channel> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_channel)

        initToolbar()
        initRecycler()
    }

    /**
     * Super is not called, so back never cancels; it returns the current selection with RESULT_OK,
     * same as the toolbar arrow.
     */
    override fun onBackPressed() {
        deliverResult()
    }

    private fun initRecycler() {
        rv_channels.layoutManager = LinearLayoutManager(this)
        // No animator, so notifyItemChanged redraws the row without a crossfade.
        rv_channels.itemAnimator = null

        // Matched by id, not equality: with channels of ids 1 and 2 and selected holding id 2,
        // only the second row starts checked.
        val checkableChannels = channels.map { channel ->
            CheckableData(data = channel, isChecked = selectedChannels.any { it.id == channel.id })
        }
        rv_channels.adapter = ChannelsAdapter(checkableChannels, layoutInflater) { item ->
            if (item.data.isAddToLibraryChannel) {
                onAddToLibraryChannelClick(item)
            } else {
                onNormalChannelClick(item)
            }
        }
    }

    private fun onAddToLibraryChannelClick(item: CheckableData<Channel>) {
        if (!item.isChecked) {
            val adapter = rv_channels.adapter as? ChannelsAdapter
            adapter?.deselectAllItems()
        }
        onNormalChannelClick(item)
    }

    private fun onNormalChannelClick(item: CheckableData<Channel>) {
        val adapter = rv_channels.adapter as? ChannelsAdapter
        if (adapter != null) {
            item.isChecked = !item.isChecked
            adapter.updateItemCheckedState(item)
        }
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.share_select_channels_title)
        toolbar.setNavigationIcon(R.drawable.arrow_left)
        toolbar.setNavigationOnClickListener { deliverResult() }
    }

    private fun deliverResult() {
        val checkedItems = (rv_channels.adapter as? ChannelsAdapter)?.checkedItems.orEmpty()
        val data = Intent().apply { putExtra(DATA_CH, checkedItems as Serializable) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private const val ARG_CH = "arg_channels"
        private const val ARG_SELECTED_CH = "arg_selected_channels"
        const val DATA_CH = "data_channels"

        fun startIntent(context: Context, channels: List<Channel>, selectedChannels: List<Channel>): Intent {
            return Intent(context, SelectChannelActivity::class.java).apply {
                putExtra(ARG_CH, channels as Serializable)
                putExtra(ARG_SELECTED_CH, selectedChannels as Serializable)
            }
        }
    }
}
