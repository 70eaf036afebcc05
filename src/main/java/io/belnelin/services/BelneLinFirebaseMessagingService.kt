/*
 * Receives Firebase push messages and token updates. Dependencies are injected from the app
 * component in onCreate(), which Android runs before either callback. A message's data map is
 * turned into PushNotificationContent and handed to pushService, while a new token goes straight
 * to pushBroadcastService.
 */
package io.belnelin.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.belnelin.entities.PushNotificationContent
import io.belnelin.helpers.extensions.getApp
import io.belnelin.repositories.ApiRepository
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class BelneLinFirebaseMessagingService : FirebaseMessagingService() {

    private val appComponent by lazy { getApp(this).component }

    private val disposable = CompositeDisposable()

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var apiRepository: ApiRepository
    @Inject
    lateinit var pushBroadcastService: PushBroadcastService
    @Inject
    lateinit var pushService: PushService

    override fun onCreate() {
        super.onCreate()
        appComponent.inject(this)
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Example: data {post_id: "7", text: "Hi"} pushes title "Hi" with username and image URL null.
     * Data without post_id is dropped without calling pushService, and a missing text gives an
     * empty title.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.also { content ->
            val title = content["text"].orEmpty()
            // Messages without a post id are ignored
            val postId = content["post_id"] ?: return
            val instagramUsername = content["instagram_username"]
            val imageUrl = content["image_url"]

            val notification = PushNotificationContent(postId, instagramUsername, imageUrl)

            pushService.push(title, notification)
        }
    }

    override fun onNewToken(token: String) {
        pushBroadcastService.handleNewToken(token)
    }
}
