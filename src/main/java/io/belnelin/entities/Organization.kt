/*
 * Serializable id-and-name pair whose equality compares both fields.
 */
package io.belnelin.entities

import java.io.Serializable

data class Organization(val id: String, val name: String) : Serializable
