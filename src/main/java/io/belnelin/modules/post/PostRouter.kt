/*
 * Navigation contract for the post screen: one call that opens Instagram and returns a Boolean.
 */
package io.belnelin.modules.post

interface PostRouter {
    fun openInstagram(): Boolean
}
