/*
 * Holds a possibly null list of organisations, the response's only field.
 */
package io.belnelin.entities.server

data class ServerCalendarResponse(val organisations: List<ServerOrganization>?)
