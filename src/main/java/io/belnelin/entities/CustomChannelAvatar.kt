/*
 * Serializable icon-and-color pair whose factory returns a fixed default icon name with an empty
 * color.
 */
package io.belnelin.entities

import java.io.Serializable

data class CustomChannelAvatar(
    val icon: String,
    val color: String
) : Serializable {
    companion object {
        fun createDefault(): CustomChannelAvatar {
            return CustomChannelAvatar("ic_custom_channel_default", "")
        }
    }
}
