/*
 * Holds a nullable link, title, description and image list, carried inside ParseWebPageResponse.
 */
package io.belnelin.entities.server

data class ParseWebInfo (
    val link: String?,
    val description: String?,
    val title: String?,
    val images: List<String>?
)
