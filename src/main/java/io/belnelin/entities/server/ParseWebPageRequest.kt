/*
 * Carries one url that cannot be null, unlike ParseWebInfo's nullable link.
 */
package io.belnelin.entities.server

data class ParseWebPageRequest(
    val url: String
)
