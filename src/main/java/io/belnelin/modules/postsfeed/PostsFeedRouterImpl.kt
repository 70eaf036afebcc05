/*
 * Implements feed navigation by forwarding each call to the injected Navigator.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.InstagramPost
import io.belnelin.services.Navigator

class PostsFeedRouterImpl(private val navigator: Navigator) : PostsFeedRouter {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun openProfile() {
        navigator.showProfile()
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun openPost(post: InstagramPost) {
        navigator.showPost(post)
    }
}
