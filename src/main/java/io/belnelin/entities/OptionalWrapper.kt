/*
 * Boxes a value that may be null; isNull reports whether it holds null.
 */
package io.belnelin.entities

data class OptionalWrapper<T>(val value: T) {
    fun isNull(): Boolean = value == null
}
