/*
 * Implements PostRouter by handing the Instagram-open request to Navigator and returning its
 * result.
 */
package io.belnelin.modules.post

import io.belnelin.services.Navigator

class PostRouterImpl(private val navigator: Navigator) : PostRouter {
    override fun openInstagram() =
        navigator.openInstagram()
}
