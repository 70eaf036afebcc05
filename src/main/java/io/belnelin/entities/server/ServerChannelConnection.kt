/*
 * Holds raw connection fields and converts them into the ChannelConnection model.
 */
package io.belnelin.entities.server

import io.belnelin.entities.ChannelConnection
import io.belnelin.entities.ConnectionType

data class ServerChannelConnection(val name: String?, val pictureUrl: String?,
                                   val type: String?
) {

    fun toChannelConnection(): ChannelConnection {
        // A null name or pictureUrl becomes an empty string; the type, possibly null, is passed to
        // ConnectionType.getFromString.
        return ChannelConnection(name ?: "", pictureUrl ?: "",
                ConnectionType.getFromString(type))
    }

}
