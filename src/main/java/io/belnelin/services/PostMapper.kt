/*
 * Declares how server feed entries become local InstagramPost values, plus attachment type
 * constants.
 */
package io.belnelin.services

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.server.ServerFeedEntry

const val ATTACHMENT_IMAGE = "image"
const val ATTACHMENT_VIDEO = "video"

interface PostMapper {

    fun localFromServer(serverEntry: ServerFeedEntry): InstagramPost
}
