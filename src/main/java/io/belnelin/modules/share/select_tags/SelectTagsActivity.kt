/*
 * Lets the user pick category tags in a checkable list, reusing the channel picker's layout, with
 * the already selected tags pre-checked and the checked tags returned as the activity result under
 * DATA_TAGS. startIntent writes both lists as extras, initRecycler reads them lazily, each click
 * toggles one tag through TagsAdapter.updateItemCheckedState, and back or the toolbar arrow calls
 * deliverResult.
 */
package io.belnelin.modules.share.select_tags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.belnelin.R
import io.belnelin.entities.CategoryTag
import io.belnelin.helpers.CheckableData
import kotlinx.android.synthetic.main.activity_select_channel.*
import java.io.Serializable

class SelectTagsActivity : AppCompatActivity() {

    /**
     * Unchecked cast; both extras must be present, as startIntent guarantees.
     */
    private val allTags by lazy { intent.getSerializableExtra(ARG_ALL_TAGS) as List<CategoryTag> }
    private val selectedTags by lazy { intent.getSerializableExtra(ARG_SELECTED_TAGS) as List<CategoryTag> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_channel)

        initToolbar()
        initRecycler()
    }

    /**
     * Never calls super; back always returns RESULT_OK with the current checked tags, so there is
     * no cancel result.
     */
    override fun onBackPressed() {
        deliverResult()
    }

    private fun initRecycler() {
        rv_channels.layoutManager = LinearLayoutManager(this)
        // Disabling the animator keeps notifyItemChanged from crossfading the toggled row.
        rv_channels.itemAnimator = null

        val checkableTags = allTags.map { tag ->
            CheckableData(data = tag, isChecked = selectedTags.any { it.id == tag.id })
        }
        rv_channels.adapter = TagsAdapter(checkableTags, layoutInflater) { item ->
            val adapter = rv_channels.adapter as? TagsAdapter
            if (adapter != null) {
                // The adapter passes the bound object, so flipping it here changes the adapter's
                // own item before the row redraws.
                item.isChecked = !item.isChecked
                adapter.updateItemCheckedState(item)
            }
        }
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.share_select_tags_title)
        toolbar.setNavigationIcon(R.drawable.arrow_left)
        toolbar.setNavigationOnClickListener { deliverResult() }
    }

    private fun deliverResult() {
        val checkedItems = (rv_channels.adapter as? TagsAdapter)?.getCheckedItems().orEmpty()
        val data = Intent().apply { putExtra(DATA_TAGS, checkedItems as Serializable) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        private const val ARG_ALL_TAGS = "arg_all_tags"
        private const val ARG_SELECTED_TAGS = "arg_selected_tags"
        const val DATA_TAGS = "data_tags"

        fun startIntent(context: Context, allTags: List<CategoryTag>, selectedTags: List<CategoryTag>): Intent {
            return Intent(context, SelectTagsActivity::class.java).apply {
                putExtra(ARG_ALL_TAGS, allTags as Serializable)
                putExtra(ARG_SELECTED_TAGS, selectedTags as Serializable)
            }
        }
    }
}
