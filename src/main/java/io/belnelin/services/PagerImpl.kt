/*
 * Loads pages through the supplied function and keeps the merged list and the current page number
 * between calls. clearReload and pullToRefresh start again from firstPage, while loadMore asks for
 * page + 1. Each emits a PageLoadResult holding the whole list so far. Only one load may run at a
 * time: subscribing while isLoading is set fails with LoadingInProgressException. The work is
 * wrapped in defer, so state is read at subscription time rather than when the Observable is
 * built.
 */
package io.belnelin.services

import io.belnelin.entities.Diffable
import io.reactivex.Observable

class PagerImpl<T : Diffable>(
        private val firstPage: Int, 
        internal val itemsPerPage: Int,
        private val howToLoadPage: (Int, Int) -> Observable<List<T>>) : Pager<T> {

    // state
    private var page = firstPage
    /**
     * Set when a load actually starts and cleared in onLoadingSuccessful or onLoadingError.
     */
    internal var isLoading = false

    // data
    private var data: List<T>? = null

    internal fun onLoadingSuccessful(newPage: Int, newData: List<T>): Observable<PageLoadResult<T>> {
        return Observable.defer {
            isLoading = false
            // The page advances only after a successful load, so a failed loadMore requests the
            // same page number again next time.
            page = newPage

            // A full page means another may exist. With itemsPerPage 20, a page of 20 items gives
            // true and a page of 13 gives false.
            val canLoadMore = newData.size == itemsPerPage

            // The first page replaces the list built up so far; any other page is appended to it.
            if (newPage == firstPage) {
                data = newData

                return@defer Observable.just(PageLoadResult(newData, canLoadMore))

            } else {
                data = data.concatLists(newData)

                Observable.just(PageLoadResult(data ?: newData, canLoadMore))
            }
        }
    }

    /**
     * Keeps the existing items in order and appends new items whose identifier() was not already
     * present. For example, existing ids [a, b] plus new ids [b, c] give [a, b, c]. The set is
     * filled only from the existing items, so repeats within the new list itself are kept.
     */
    private fun List<T>?.concatLists(list: List<T>): List<T> {
        var result: List<T> = list

        if (this == null) {
            result = list
        } else {
            val uniqueIdsSet = mutableSetOf<String>()

            result = mutableListOf()

            for (diffable in this) {
                result.add(diffable)
                uniqueIdsSet.add(diffable.identifier())
            }

            for (diffable in list) {
                if (uniqueIdsSet.contains(diffable.identifier())) {
                    continue
                }
                result.add(diffable)
            }
        }

        return result
    }

    internal fun onLoadingError(failedPage: Int) {
        isLoading = false
    }

    override fun clearReload(): Observable<PageLoadResult<T>> {
        return Observable.defer {
            load(firstPage)
        }
    }

    override fun pullToRefresh(): Observable<PageLoadResult<T>> {
        return clearReload()
    }

    override fun loadMore(): Observable<PageLoadResult<T>> {
        return Observable.defer {
            load(page + 1)
        }
    }

    private fun load(pageToLoad: Int): Observable<PageLoadResult<T>> {
        return Observable.defer {
            if (isLoading) {
                return@defer Observable.error<PageLoadResult<T>>(LoadingInProgressException())
            }

            Observable
                    .just(Unit)
                    .doOnNext {
                        isLoading = true
                    }
                    .flatMap {
                        // The loader receives the page number and the page size.
                        howToLoadPage(pageToLoad, itemsPerPage)
                    }
                    .flatMap {
                        onLoadingSuccessful(pageToLoad, it)
                    }
                    .doOnError {
                        // Resets the loading flag; the error itself still reaches the subscriber.
                        onLoadingError(pageToLoad)
                    }
        }
    }
}
