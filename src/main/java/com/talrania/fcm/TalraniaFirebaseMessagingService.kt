package com.talrania.fcm

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.api.ApiClient
import app.api.ApiService

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talrania.R
import com.talrania.fcm.model.FirebaseMessagePayload
import com.talrania.fcm.model.ProfileRelationPayload
import com.talrania.notifications.model.NotificationHeader
import com.talrania.splash.SplashActivity
import com.talrania.user.model.FCMToken
import com.squareup.moshi.JsonAdapter

import app.ext.localeTag

import logging.Logger2

import profile.getCurrentLocale

import json.MoshiProvider

import utils.booleanPref
import utils.getNotificationManager
import utils.stringPref

import java.util.concurrent.atomic.AtomicInteger

import io.reactivex.Completable as b_2

class TalraniaFirebaseMessagingService : FirebaseMessagingService(), LifecycleObserver {

    /**
     * Built on first use, so messages without a header never create this adapter.
     */
    private val notificationHeaderAdapter: JsonAdapter<NotificationHeader> by lazy { MoshiProvider.get().adapter(NotificationHeader::class.java) }
    private val firebaseMessagePayloadAdapter: JsonAdapter<FirebaseMessagePayload> by lazy { MoshiProvider.get().adapter(
        FirebaseMessagePayload::class.java) }

    private lateinit var service: ApiService

    private val workManager = WorkManager.getInstance()

    private var fcmToken: String? by stringPref("fcmToken", fileName = "firebase")
    private val jwtToken: String? by stringPref("token", fileName = "user")

    private var unreadNotification: Boolean by booleanPref("unreadNotification", false, "unread")
    private var unreadMessage: Boolean by booleanPref("unreadMessage", false, "unread")

    override fun onCreate() {
        super.onCreate()
        service = ApiClient.getInstance(this).apiService
        createNotificationChannel2(this)
        // When added, the observer is replayed the events up to the current state. If the app is
        // already visible, onEnterForeground runs here and foregrounded starts out true.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    private var foregrounded = false

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        foregrounded = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        foregrounded = true
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger2.log("=====> onMessageReceived remoteMessage=$remoteMessage")
        val type = remoteMessage.data?.get("type")
        Logger2.log("=====> onMessageReceived type=$type")

        // A message without "type" is dropped: no flag, no worker, no notification.
        if (type != null) {
            val payload = remoteMessage.data["message"]
            Logger2.log("=====> onMessageReceived payload=$payload")

            if (type == "message_new") {
                // The unread flags persist in the "unread" prefs file and are only ever set to
                // true here.
                unreadMessage = true
                workManager.enqueue(OneTimeWorkRequest.Builder(NewMessageWorker::class.java).setInputData(Data.Builder().putString("payload", payload).build()).build())
            } else {
                unreadNotification = true
                val intent = Intent("com.talrania.NOTIF_RECEIVED_EVENT")
                intent.putExtra("type", type)
                sendBroadcast(intent)
            }

            // Enqueued before the payload is parsed below, so this worker still runs if fromJson
            // throws on malformed JSON and ends the method.
            workManager.enqueue(OneTimeWorkRequest.Builder(PayloadWorker::class.java).setInputData(Data.Builder().putString("payload", payload).build()).build())

            // Starts from list membership. Suggested profiles may be narrowed below by their
            // profile type.
            var isNotificationAllowedForType = NOTIFICATION_TYPES.any { it == type }
            if (payload != null) {
                // A plain substring test on the raw JSON, made before and apart from parsing.
                val isPrivateGroup = payload.contains("group_private")
                Logger2.log("=====> DEBUGNOTIF isPrivateGroup=$isPrivateGroup")
                val messagePayload = firebaseMessagePayloadAdapter.fromJson(payload)
                if (messagePayload is ProfileRelationPayload && messagePayload.type == "profile_suggested") {
                    // Suggested groups are only notified when private; games and pros never are
                    when (messagePayload.profile?.type) {
                        "group" -> isNotificationAllowedForType = isPrivateGroup
                        "game" -> isNotificationAllowedForType = false
                        "pro" -> isNotificationAllowedForType = false
                    }
                }
            }

            Logger2.log("=====> DEBUGNOTIF isNotificationAllowedForType=${isNotificationAllowedForType}")
            Logger2.log("=====> DEBUGNOTIF foregrounded=$foregrounded")
            Logger2.log("=====> DEBUGNOTIF remoteMessage.notification =${remoteMessage.notification}")
            Logger2.log("=====> DEBUGNOTIF remoteMessage.data[NOTIFICATION] =${remoteMessage.data["notification"]}")
            Logger2.log("=====> DEBUGNOTIF Deepklink =${remoteMessage.data["deeplink"]}")
            Logger2.log("=====> DEBUGNOTIF Check 1 =${type != "message_new" || !foregrounded}")
            Logger2.log("=====> DEBUGNOTIF Check 2 =${type != "friend_accepted" || !foregrounded}")
            Logger2.log("=====> DEBUGNOTIF Check 3 =${type != "profile_new" || foregrounded}")
            Logger2.log("=====> DEBUGNOTIF Check global =${(type != "message_new" || !foregrounded) && (type != "friend_accepted" || !foregrounded) && (type != "profile_new" || foregrounded)}")

            val deeplink = remoteMessage.data["deeplink"]
            // A message needs a notification block, a deeplink and the per-type checks:
            // "profile_suggested", "message_new" and "friend_accepted" only in the background,
            // "profile_new" only in the foreground.
            if ((remoteMessage.notification != null || (remoteMessage.data["notification"] != null && isNotificationAllowedForType)) && deeplink != null &&
                    (type != "profile_suggested" || !foregrounded) &&
                    (type != "message_new" || !foregrounded) &&
                    (type != "friend_accepted" || !foregrounded) &&
                    (type != "profile_new" || foregrounded)) {
                val notif = remoteMessage.data["notification"]?.let {
                    notificationHeaderAdapter.fromJson(it)
                }
                Logger2.log("=====> DEBUGNOTIF notifHeader=${notif?.title}")
                Logger2.log("=====> DEBUGNOTIF notifHeader=${notif?.body}")
                // The header always comes from data["notification"]. A message with only
                // remoteMessage.notification, or a header missing title or body, shows nothing
                // here.
                if (notif != null && notif.title != null && notif.body != null) {

                    // This id must match the channel created in createNotificationChannel2. On
                    // Android O and above, a notification posted to a channel that was never
                    // created is not shown.
                    val builder = NotificationCompat.Builder(this, "com.talrania.channel")
                            .setContentTitle(notif.title)
                            .setContentText(notif.body)
                            .setSmallIcon(R.drawable.ic_bottom_notif)
                            .setAutoCancel(true)
                            .setCategory(NotificationCompat.CATEGORY_SOCIAL)

                    val bundle = Bundle()

                    val intent = Intent(this, SplashActivity::class.java)
                            .putExtras(bundle)
                            .setData(null)

                    val notificationId = notificationIdCounter.incrementAndGet()
                    builder.setContentIntent(PendingIntent.getActivity(
                            this,
                            notificationId,
                            intent
                                    .putExtra("deeplink", deeplink),
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    ))

                    val notification = builder.build()
                    // Tagged by type, with a fresh id each time, so a new notification never
                    // replaces an earlier one. The counter lives in the companion, shared by every
                    // instance in the process, and starts again at 1 after a restart.
                    getNotificationManager(this).notify(type, notificationId, notification)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Logger2.log("====> onNewToken")
        super.onNewToken(token)

        val oldToken = fcmToken
        val language = getCurrentLocale().localeTag()
        // The previous token is sent first, then the new one once a user is logged in
        var request = if (oldToken != null && jwtToken != null) {
            service.unregisterFcmToken(FCMToken(oldToken, language))
        } else {
            b_2.complete()
        }

        // Stored before the requests run, and kept whatever their outcome. It is stored even with
        // no logged-in user, so it can be unregistered on the next rotation.
        fcmToken = token

        if (jwtToken != null) {
            request = request.andThen(service.registerFcmToken(FCMToken(token, language)))
        }
        request.onErrorComplete().blockingAwait()
    }

    companion object {
        private val NOTIFICATION_TYPES = arrayOf(
                "friend_ask",
                "friend_accepted",
                "profile_role",
                "profile_role_owner",
                "profile_suggested",
                "message_new",
                "profile_new",
                "post_tag",
                "comment_tag",
                "post_mention",
                "comment_mention",
                "multiAnswer_notification",
                "multiAnswer_feedPerso_notification",
                "multiComment_notification",
                "multiComment_feedPerso_notification",
                "uniqueAnswer_notification",
                "uniqueAnswer_feedPerso_notification",
                "uniqueCommentNotification",
                "uniqueComment_feedPerso_notification")

        private val notificationIdCounter = AtomicInteger(0)
        /**
         * Does nothing below Android O, where channels do not exist. Calling it again for an
         * existing id only updates name and description.
         */
        fun createNotificationChannel2(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val description = context.getString(R.string.bottom_bar_notif)
                val importance = android.app.NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel("com.talrania.channel", description, importance)
                getNotificationManager(context).createNotificationChannel(channel)
            }
        }
    }
}
