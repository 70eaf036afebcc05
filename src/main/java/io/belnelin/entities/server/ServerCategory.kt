/*
 * Pairs a category id with its name; either may be null.
 */
package io.belnelin.entities.server

data class ServerCategory(val id: String?, val name: String?)
