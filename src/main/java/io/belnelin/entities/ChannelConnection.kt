/*
 * Serializable connection details: a name, an avatar, and a type that can be reassigned.
 */
package io.belnelin.entities

import java.io.Serializable

data class ChannelConnection(
    val name: String,
    val avatar: String,
    var type: ConnectionType
) : Serializable
