/*
 * Title, description, image URL and page URL of a web page; each field is an empty string when
 * omitted.
 */
package io.belnelin.entities

data class WebPageShareInfo(
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val url: String = ""
)
