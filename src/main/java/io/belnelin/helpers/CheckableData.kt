package io.belnelin.helpers

/**
 * A list item with its check state; the state is changed in place.
 */
data class CheckableData<T>(val data: T, var isChecked: Boolean)
