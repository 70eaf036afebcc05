/*
 * Serializable id-and-text pair with data-class equality over both fields.
 */
package io.belnelin.entities

import java.io.Serializable

data class HashTag(val id: String, val value: String) : Serializable
