/*
 * Builds and shows a system notification for a post, with the tap and two action buttons routed to
 * NotificationIntentService. The notification id is the hash of the post id, and dismissPush
 * cancels by the hash of its argument, so callers must pass the same post id string. push posts
 * the notification at once without a large icon. It posts it again under the same id once the
 * image loader delivers the circular image, which replaces the first version.
 */
package io.belnelin.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import io.belnelin.R
import io.belnelin.entities.PushNotificationContent
import io.belnelin.helpers.extensions.compatColor

class PushServiceImpl(val context: Context, val imageLoader: ImageLoader) : PushService {
    companion object {
        const val CHANNEL_ID = "belnelin_notifications_channel_id"
        const val CHANNEL_NAME = "belnelin_notifications_channel"
    }

    private val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun push(body: String, content: PushNotificationContent) {

        val smallNotificationIcon = getIcon()
        // Distinct post ids whose hashes collide share one id, so the later notification replaces
        // the earlier one.
        val notificationId = content.postId.hashCode()

        // The notification id as request code gives each notification its own PendingIntents, so
        // their extras keep this post.
        val dismissPendingIntent = PendingIntent.getService(context,
                notificationId,
                NotificationIntentService.dismissIntent(context, content.postId),
                PendingIntent.FLAG_UPDATE_CURRENT)

        val postPendingIntent = PendingIntent.getService(context,
                notificationId,
                NotificationIntentService.postIntent(context, content),
                PendingIntent.FLAG_UPDATE_CURRENT)

        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID).run {
            setSmallIcon(smallNotificationIcon)
            setContentTitle(context.getString(R.string.app_name))
            setContentText(body)
            setColor(context.compatColor(R.color.pushNotificationBlue))
            // The pattern starts with an off period: wait one second, then vibrate for one second.
            setVibrate(longArrayOf(1000, 1000))
            setSound(soundUri)
            // The notification is removed when the user taps it.
            setAutoCancel(true)
            addAction(0, context.getString(R.string.post), postPendingIntent)
            addAction(0, context.getString(R.string.dismiss), dismissPendingIntent)
            setContentIntent(postPendingIntent)
        }

        imageLoader.loadCircleImage(content.imageUrl) {
            builder.setLargeIcon(it)
            notificationManager.notify(notificationId, builder.build())
        }

        // From Android 8.0 notifications need their channel to exist; recreating an existing
        // channel with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(notificationId, builder.build())
    }

    override fun dismissPush(id: String) {
        notificationManager.cancel(id.hashCode())
    }

    private fun getIcon(): Int {
        return R.mipmap.ic_notification
    }
}
