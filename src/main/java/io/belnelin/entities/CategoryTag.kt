/*
 * A serializable category tag that pairs an id with a name.
 */
package io.belnelin.entities

import java.io.Serializable

data class CategoryTag(
    val id: String,
    val name: String
) : Serializable
