/*
 * Models a calendar record whose fields may all be null, and can pick out its Instagram channel.
 */
package io.belnelin.entities.server

data class ServerCalendar(val organisationId: String?, val id: String?,
                          val name: String?, val hashtags: List<ServerHashtag>?,
                          val categories: List<ServerCategory>?,
                          val channels: List<ServerChannel>?) {

    fun instagramChannel(): ServerChannel? {
        // Matches the type exactly against "instagram"; returns null when channels is null or no
        // channel matches.
        return channels?.firstOrNull({ it.type == "instagram" })
    }

}
