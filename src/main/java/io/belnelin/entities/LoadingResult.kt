/*
 * Loading state in three cases; only Success carries a value, and Start and Error are plain
 * classes, so separate instances are never equal.
 */
package io.belnelin.entities

sealed class LoadingResult<out T> {
    data class Success<out T>(val value: T) : LoadingResult<T>()
    class Start<T> : LoadingResult<T>()
    class Error<T> : LoadingResult<T>()
}
