/*
 * Screen and intent navigation contract used by the services; for example, InstagramServiceImpl
 * opens its share intents through openIntent. The select methods pass a request code along with
 * their lists. The @Throws annotations declare those exceptions for Java callers, since Kotlin has
 * no checked exceptions.
 */
package io.belnelin.services

import android.content.Intent
import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.InstagramPost

interface Navigator {
  fun back(force: Boolean = false)
  fun openAuth()
  fun openInstagram(): Boolean
  fun openIntent(intent: Intent)
  fun openSelectCalendars(calendars: List<Calendar>, requestCode: Int)
  fun openSelectChannel(channels: List<Channel>, selectedChannels: List<Channel>,
    requestCode: Int)

  fun openSelectTags(allTags: List<CategoryTag>, selectedTags: List<CategoryTag>, requestCode: Int)
  fun openShare(data: String)
  @Throws(IllegalAccessException::class, InstantiationException::class)
  fun showPost(post: InstagramPost)
  fun showPost(postId: String, instagramUsername: String?)
  fun showPostsFeed()
  @Throws(IllegalAccessException::class, InstantiationException::class)
  fun showProfile()
}
