/*
 * Holds a username and optional tokens; when InjectConfig carries one, RepositoryModule builds
 * MockAuthRepositoryImpl from it.
 */
package io.belnelin.di

data class AuthMock(
    val username: String?,
    val token: String? = null,
    val refreshToken: String? = null
)
