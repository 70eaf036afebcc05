/*
 * Paged loading contract: reload or refresh from the start, or append the next page.
 */
package io.belnelin.services

import io.reactivex.Observable

interface Pager<T> {

    fun clearReload(): Observable<PageLoadResult<T>>

    fun pullToRefresh(): Observable<PageLoadResult<T>>

    fun loadMore(): Observable<PageLoadResult<T>>
}
