/*
 * Describes a serializable channel and derives its display name and status flags from its optional
 * connection. A companion factory builds a placeholder channel with the id ID_ADD_TO_LIBRARY,
 * which isAddToLibraryChannel then recognises.
 */
package io.belnelin.entities

import java.io.Serializable

data class Channel(val id: String,
                   val instagramUsername: String,
                   val name: String,
                   val type: String,
                   val connection: ChannelConnection?,
                   val customChannelAvatar: CustomChannelAvatar,
                   val isRichTextPlanningChannel: Boolean = false
) : Serializable {

    companion object {
        fun addToLibraryChannel(): Channel = Channel(
            id = ID_ADD_TO_LIBRARY,
            instagramUsername = "",
            name = "",
            type = "",
            connection = ChannelConnection(
                name = "",
                avatar = "ic_library",
                type = ConnectionType.Other
            ),
            customChannelAvatar = CustomChannelAvatar(
                icon = "ic_library",
                color = "#febd0b"
            )
        )
    }

    val isAddToLibraryChannel: Boolean
        get() = id == ID_ADD_TO_LIBRARY

    /**
     * Uses the connection's name when there is one; otherwise it uses name.capitalize(), so
     * "twitter" becomes "Twitter".
     */
    val channelName: String
        get() = if (hasConnection) connection!!.name else name.capitalize()

    val hasConnection: Boolean
        get() = connection != null

    /**
     * True only for a Group connection on a channel whose type matches "facebook" in any case,
     * such as "Facebook".
     */
    val isFacebookGroupConnection: Boolean
        get() = hasConnection &&
                connection!!.type is ConnectionType.Group &&
                type.equals("facebook", ignoreCase = true)
}
