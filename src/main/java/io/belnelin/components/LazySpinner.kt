package io.belnelin.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class LazySpinner : Spinner, AdapterView.OnItemSelectedListener {

    /**
     * Whether the next selection comes from the user
     */
    private var isUserSelected = false
    /**
     * Receives selections in place of a standard OnItemSelectedListener, with the user flag added.
     */
    var itemSelectedListener: ItemSelectedListener? = null

    /**
     * Constructors
     */
    constructor(context: Context) : super(context) {
        // Every constructor registers the spinner as its own listener so it can track the user
        // flag.
        super.setOnItemSelectedListener(this)
    }

    constructor(context: Context, mode: Int) : super(context, mode) {
        super.setOnItemSelectedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        super.setOnItemSelectedListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        super.setOnItemSelectedListener(this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
        mode: Int
    ) : super(context, attrs, defStyle, mode) {
        super.setOnItemSelectedListener(this)
    }

    /**
     * Called when an item on the spinner is selected
     */
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The first callback after construction or programmaticallySetPosition reports false;
        // every later one reports true.
        itemSelectedListener?.onItemSelected(position, isUserSelected)
        isUserSelected = true
    }

    /**
     * Called when nothing is selected on this spinner
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}

    /**
     * Programmatically set the position of the spinner.
     *
     * @param pos     The position to select
     * @param animate Whether to smoothly scroll to the position
     */
    fun programmaticallySetPosition(pos: Int, animate: Boolean) {
        // Cleared first so the callback this selection triggers reports false. Selecting the
        // current position triggers no callback, so the flag is left as it is then.
        if (pos != selectedItemPosition) isUserSelected = false
        setSelection(pos, animate)
    }

    /**
     * Listener for item selection.
     */
    interface ItemSelectedListener {
        /**
         * Triggered when an item is selected
         *
         * @param position The index of the selected item
         */
        fun onItemSelected(
            position: Int,
            userSelected: Boolean
        )
    }
}
