/*
 * Holds fixed sample data: three InstagramPost instances mixing photo and video media, and an
 * empty post list. The first post has a long caption and the others short ones, and each post has
 * exactly one media item.
 */
package io.belnelin.repositories

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.PhotoPostMediaItem
import io.belnelin.entities.VideoPostMediaItem
import org.threeten.bp.LocalDateTime

/**
 * As a Kotlin object, its lists are built once and shared by every caller.
 */
object Mocks {

    /**
     * Sample posts. date is taken once, when Mocks is first accessed. Two entries share the
     * id "2".
     */
    val posts =
        listOf(
            InstagramPost(
                id = "1",
                caption = "Contrary to popular belief, Lorem Ipsum is not simply random text. It has roots in a piece of classical Latin literature from 45 BC, making it over 2000 years old.",
                date = LocalDateTime.now(),
                postMedia = listOf(PhotoPostMediaItem("https://cdn.pixabay.com/photo/2017/04/09/09/56/avenue-2215317_960_720.jpg", ""))
            ),
            InstagramPost(id = "2", caption = "caption 2", date = LocalDateTime.now(), postMedia = listOf(PhotoPostMediaItem("https://cdn.pixabay.com/photo/2017/02/01/22/02/mountain-landscape-2031539_960_720.jpg", ""))),
            InstagramPost(id = "2", caption = "caption 2", date = LocalDateTime.now(), postMedia = listOf(VideoPostMediaItem("https://cdn.pixabay.com/photo/2013/11/28/10/36/road-220058_960_720.jpg", "", true, "")))
        )

    /**
     * Shared empty list giving callers a zero-post case with the same element type as posts.
     */
    val emptyPosts =
        emptyList<InstagramPost>()
}
