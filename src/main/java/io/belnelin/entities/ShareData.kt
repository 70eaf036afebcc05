/*
 * Groups a list of Calendar values with a list of Organization values.
 */
package io.belnelin.entities

data class ShareData(val calendars: List<Calendar>, val organizations: List<Organization>)
