/*
 * Navigation from the auth screen to the main flow, with optional shared content.
 */
package io.belnelin.modules.auth

interface AuthRouter {
    fun openMain(shareContent: String?)
}
