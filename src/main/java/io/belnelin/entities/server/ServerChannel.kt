/*
 * Describes a channel whose fields may all be null, including its connection and editor list.
 */
package io.belnelin.entities.server

data class ServerChannel(val id: String?, val type: String?, val name: String?,
                         val connection: ServerChannelConnection?, val purpose: String?,
                         val icon: String?, val color: String?,
                         val availableEditors: List<String>?
) {

    fun instagramName(): String? {
        // Yields null when either the connection or its name is null.
        return connection?.name
    }

}
