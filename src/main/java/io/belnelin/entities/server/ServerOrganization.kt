/*
 * Holds an organisation's id and name, both non-nullable, unlike the other classes here.
 */
package io.belnelin.entities.server

data class ServerOrganization(val id: String, val name: String)
