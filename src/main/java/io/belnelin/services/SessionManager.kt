/*
 * Declares access to the current user's dependency component and clearing the session.
 */
package io.belnelin.services

import io.belnelin.di.UserComponent

interface SessionManager {
    fun clearSession()
    fun userComponent(): UserComponent?
}
