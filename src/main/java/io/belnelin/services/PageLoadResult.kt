/*
 * One page load's outcome: items to show and whether more may follow.
 */
package io.belnelin.services

data class PageLoadResult<out T>(
        val posts: List<T>,
        val canLoadMore: Boolean)
