/*
 * Settings read by the modules: the Server that ApiServiceImpl targets and an optional AuthMock.
 */
package io.belnelin.di

import io.belnelin.services.Server

data class InjectConfig(
    val server: Server = Server.PRODUCTION,
    val authMock: AuthMock? = null
)
