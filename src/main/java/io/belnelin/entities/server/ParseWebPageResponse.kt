/*
 * Wraps a nullable ParseWebInfo, so readers must handle a missing result.
 */
package io.belnelin.entities.server

data class ParseWebPageResponse (
    val response: ParseWebInfo?
)
