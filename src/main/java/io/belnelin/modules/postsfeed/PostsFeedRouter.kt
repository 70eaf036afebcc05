/*
 * Declares the feed's two navigation actions: opening the profile and opening one post.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.InstagramPost

interface PostsFeedRouter {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun openProfile()

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun openPost(post: InstagramPost)
}
