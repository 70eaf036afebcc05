package io.belnelin.services

import io.belnelin.entities.InstagramPost
import io.belnelin.entities.server.ServerFeedEntry

/**
 * Turns a server feed entry into the InstagramPost used in the app.
 */
interface PostMapper {

    fun localFromServer(serverEntry: ServerFeedEntry): InstagramPost
}
