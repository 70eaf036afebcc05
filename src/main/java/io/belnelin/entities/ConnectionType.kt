/*
 * Maps a loose type string to one of two serializable singletons: "group" in any letter case gives
 * Group, while null or any other text gives Other.
 */
package io.belnelin.entities

import java.io.Serializable

sealed class ConnectionType : Serializable {
    object Group : ConnectionType()
    object Other : ConnectionType()

    companion object {
        fun getFromString(type: String?): ConnectionType = when {
            type == null -> Other
            type.equals("group", ignoreCase = true) -> Group
            else -> Other
        }
    }
}
