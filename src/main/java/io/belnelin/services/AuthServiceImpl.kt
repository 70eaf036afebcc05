/*
 * Logs out by asking for push unregistration, wiping the auth, user and push stores and the
 * session, then queuing the logout broadcast.
 */
package io.belnelin.services

import io.belnelin.repositories.AuthRepository
import io.belnelin.repositories.PushRepository
import io.belnelin.repositories.UserRepository

class AuthServiceImpl(
    private val sessionManager: SessionManager,
    private val authRepository: AuthRepository,
    private val logoutBroadcastService: LogoutBroadcastService,
    private val userRepository: UserRepository,
    private val pushRepository: PushRepository,
    private val pushBroadcastService: PushBroadcastService
) : AuthService {
    override fun queueLogout() {
        // Runs before the stores are cleared, so any token it reads from them synchronously is
        // still present.
        pushBroadcastService.unregisterPushNotifications()
        authRepository.clear()
        userRepository.clear()
        pushRepository.clear()
        sessionManager.clearSession()
        logoutBroadcastService.queueLogout()
    }
}
