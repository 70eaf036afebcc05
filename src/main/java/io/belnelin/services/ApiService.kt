/*
 * Hands out the two HTTP clients: the main API and the auth API.
 */
package io.belnelin.services

interface ApiService {
    fun api(): BelneLinApi
    fun authApi(): AuthBelneLinApi
}
