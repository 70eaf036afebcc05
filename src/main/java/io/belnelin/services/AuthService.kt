/*
 * Exposes a single call that logs the current user out.
 */
package io.belnelin.services

interface AuthService {
    fun queueLogout()
}
