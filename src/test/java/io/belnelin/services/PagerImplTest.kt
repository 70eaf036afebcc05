/*
 * Tests PagerImpl, which fetches pages through a loader taking a page number and a limit.
 * clearReload starts again from the constructor's first page and loadMore asks for the next one;
 * each emits the merged posts and a canLoadMore flag. The shared pages map and requested list let
 * the tests check which page numbers reached the loader and in what order.
 */
package io.belnelin.services

import io.belnelin.entities.Diffable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PagerImplTest {
    private data class Item(val id: String) : Diffable {
        override fun identifier() = id
    }

    /**
     * Page 1 repeats b from page 0, so the merge must drop it; page 2 holds one item, fewer than
     * the limit of 2.
     */
    private val pages = mutableMapOf(
        0 to listOf(Item("a"), Item("b")),
        1 to listOf(Item("b"), Item("c")),
        2 to listOf(Item("d"))
    )
    private val requested = mutableListOf<Int>()
    /**
     * Records every page asked for and checks the pager passes its limit; getValue throws for a
     * page absent from the map.
     */
    private val pager = PagerImpl<Item>(0, 2) { page, limit ->
        requested += page
        assertEquals(2, limit)
        Observable.just(pages.getValue(page))
    }

    @Test
    fun firstPageReplacesLaterPagesAppendWithoutRepeatsAndAShortPageEnds() {
        pager.clearReload().blockingFirst()
        val second = pager.loadMore().blockingFirst()
        assertEquals(listOf("a", "b", "c"), second.posts.map { it.id })
        assertTrue(second.canLoadMore)

        val third = pager.loadMore().blockingFirst()
        assertEquals(listOf("a", "b", "c", "d"), third.posts.map { it.id })
        // Page 2 returned 1 item, below the limit of 2, so no further page is offered.
        assertFalse(third.canLoadMore)

        val reloaded = pager.clearReload().blockingFirst()
        assertEquals(listOf("a", "b"), reloaded.posts.map { it.id })
        // Page 0 appears twice: the second clearReload asks for the first page again instead of
        // keeping pages 1 and 2.
        assertEquals(listOf(0, 1, 2, 0), requested)

        // Starting at page 1 shows clearReload returns to the constructor's first page, not to
        // page 0.
        val fromPageOne = PagerImpl<Item>(1, 2) { page, _ -> Observable.just(pages.getValue(page)) }
        fromPageOne.clearReload().blockingFirst()
        fromPageOne.loadMore().blockingFirst()
        assertEquals(listOf("b", "c"), fromPageOne.clearReload().blockingFirst().posts.map { it.id })
    }

    @Test
    fun aLoadWhileLoadingFailsAndAFailedPageIsAskedForAgain() {
        // A PublishSubject emits nothing until told, so the page 1 load stays in progress.
        val response = PublishSubject.create<List<Item>>()
        val pager = PagerImpl<Item>(0, 2) { page, _ ->
            requested += page
            if (page == 1) response else Observable.just(pages.getValue(page))
        }
        pager.clearReload().blockingFirst()
        val loading = pager.loadMore().test()
        pager.loadMore().test().assertError(LoadingInProgressException::class.java)
        response.onError(RuntimeException("offline"))
        loading.assertError(RuntimeException::class.java)

        pager.loadMore().test()
        // The retry asks for page 1 again, so a failed load does not move the pager to page 2.
        assertEquals(listOf(0, 1, 1), requested)
    }
}
