/*
 * Runs as a WorkManager worker that turns a push payload, passed as a JSON string in its input
 * data, into cache upkeep. Moshi parses the string into a FirebaseMessagePayload subtype.
 * dispatchPayload picks an RxJava Completable from the subtype and its type string: it marks
 * cached feeds stale, refetches a profile, bumps the user's count or deletes a stored thread. It
 * then chains the notifications-store invalidation and blocks until both finish. All work happens
 * on the worker's own thread, and any exception ends the run as a failure.
 */
package com.talrania.fcm

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talrania.api.model.IdRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.fcm.model.FirebaseMessagePayload
import com.talrania.fcm.model.FriendInfoPayload
import com.talrania.fcm.model.FriendRelationPayload
import com.talrania.fcm.model.NewMessagePayload
import com.talrania.fcm.model.ProfileRelationPayload
import com.talrania.fcm.model.ProfileRolePayload
import com.talrania.fcm.model.SimpleProfile
import com.talrania.fcm.model.SimpleUser
import json.MoshiProvider
import persona.PersonaRepository
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.user.UserManager
import io.reactivex.Completable as b_2
import io.reactivex.Single as w_2

class PayloadWorker(context: Context, workerParams: WorkerParameters):
    Worker(context, workerParams) {
    
    /**
     * Lazy, so the adapter is only built the first time a payload string is actually parsed.
     */
    private val payloadAdapter = lazy { MoshiProvider.get().adapter(FirebaseMessagePayload::class.java) }
    private val storeManager = ContentRepository.getInstance(context)
    private val profileStore = UserManager.getInstance(context)
    private val profileDao = PersonaRepository.getInstance(context)
    private val messageDao = TalraniaDatabase.getDatabase(context).getThreadDao()

    companion object
    
    /**
     * blockingAwait rethrows any stream error, which doWork catches. Unmatched subtypes or type
     * strings do no specific work, but the notifications store is still marked stale unless the
     * type is "message_new".
     */
    private fun dispatchPayload(payload: FirebaseMessagePayload) {
        (when(payload) {
            is NewMessagePayload -> deleteThreadMessages(payload.threadId)
            is FriendRelationPayload -> if(payload.type == "friend_new")
                // Null users are dropped, so only the non-null ids among the two are invalidated.
                invalidateUsers(sequenceOf(payload.user1, payload.user2)) else b_2.complete()
            is FriendInfoPayload -> when(payload.type) {
                "friend_accepted" -> onFriendAccepted(payload.friend)
                "friend_photo" -> onFriendPhotoChanged(payload.friend)
                "friend_dna","friend_description","friend_cover","friend_platform","friend_gamertag"
                    -> invalidateUserProfile(payload.friend)
                else -> b_2.complete()
            }
            is ProfileRelationPayload -> when(payload.type) {
                "profile_followed","profile_newmember" -> onProfileFollowed(payload.profile, payload.user)
                "profile_new" -> onProfileCreated(payload.profile, payload.user)
                else -> b_2.complete()
            }
            is ProfileRolePayload -> onRoleChanged(payload.profile)
            else -> b_2.complete()
        })
            .andThen(if(payload.type == "message_new") b_2.complete()
            else storeManager.markStoreStale("notifications"))
            .blockingAwait()
    }
    
    private fun invalidateUsers(users: Sequence<SimpleUser?>): b_2 =
        invalidateUserIds(users.mapNotNull{ it?.id })
    
    /**
     * Each id yields two requests; for ids 3 and 7 the call gets userProfile/3, userFriends/3,
     * userProfile/7 and userFriends/7.
     */
    private fun invalidateUserIds(users: Sequence<Int>): b_2 =
        storeManager.invalidateStoreInfos(users.flatMap{
            sequenceOf(FeedRequest("userProfile", it), FeedRequest("userFriends", it))
        })
    
    private fun invalidateUserProfile(user: SimpleUser?): b_2 =
        if(user != null) storeManager.markStaleById("userProfile", user.id) else b_2.complete()
    
    /**
     * Takes the current user id, increments its userCount, then invalidates the profile and
     * friends feeds for that id and for the friend (only the current user if the friend is null).
     * If no id is emitted, nothing is updated or invalidated.
     */
    private fun onFriendAccepted(user: SimpleUser?): b_2 =
        profileStore.currentUserId2
            .flatMap { userId -> profileStore.updateUserInfo2(userId) { userCount += 1 }
                .toSingleDefault(userId).toMaybe()}
            .map { sequenceOf(it, user?.id).filterNotNull() }
            .flatMapCompletable { invalidateUserIds(it) }
    
    /**
     * The threads list and this thread's messages are marked stale first. fromAction defers the
     * local delete until that invalidation completes.
     */
    private fun deleteThreadMessages(threadId: Int): b_2 = storeManager.invalidateStoreInfos(
        FeedRequest("threads"), FeedRequest("messages", threadId))
        .andThen(b_2.fromAction { deleteMessages(threadId) })
    
    private fun deleteMessages(threadId: Int) {
        messageDao.deleteThread(threadId)
    }
    
    private fun onFriendPhotoChanged(user: SimpleUser?): b_2 {
        if(user == null) return b_2.complete()
        // Refetches the friend's profile so the new photo is loaded; the fetched value itself is
        // discarded.
        return storeManager.userProfile.fetch(IdRequest(user.id)).ignoreElement()
    }
    
    private fun onProfileCreated(profile: SimpleProfile?, user: SimpleUser?): b_2 {
        if(profile == null || user == null) return b_2.complete()
        // Always invalidates the creator's profile and appends the matching "last" list for known
        // types. For type "game" the requests are userProfile/user.id and lastGames; for an
        // unknown type, only the profile is invalidated.
        return w_2.just(sequenceOf(FeedRequest("userProfile", user.id)))
            .map { requests ->
                when (profile.type) {
                    "pro" -> FeedRequest("lastPros")
                    "game" -> FeedRequest("lastGames")
                    "group" -> FeedRequest("lastGroups")
                    else -> null
                }?.let { requests + it } ?: requests
            }
            .flatMapCompletable { storeManager.invalidateStoreInfos(it) }
    }
    
    private fun onProfileFollowed(profile: SimpleProfile?, user: SimpleUser?): b_2 {
        if(profile == null || user == null) return b_2.complete()
        // Invalidates the follower's profile and the followed profile's info. For "pro", "game" or
        // "group" it also invalidates the follower's list of that kind, e.g. userGroups/user.id.
        return w_2.just(sequenceOf(FeedRequest("userProfile", user.id),
            FeedRequest("profileInfo", profile.id)))
            .map { requests ->
                when (profile.type) {
                    "pro" -> FeedRequest("userPros", user.id)
                    "game" -> FeedRequest("userGames", user.id)
                    "group" -> FeedRequest("userGroups", user.id)
                    else -> null
                }?.let { requests + it } ?: requests
            }
            .flatMapCompletable { storeManager.invalidateStoreInfos(it) }
    }
    
    private fun onRoleChanged(profile: SimpleProfile?): b_2 {
        if(profile == null) return b_2.complete()
        // Invalidates the current user's profile and the profile's info, and refreshes publishing
        // profiles only after that completes.
        return profileStore.currentUserId2.flatMapCompletable { userId ->
            storeManager.invalidateStoreInfos(FeedRequest("userProfile", userId),
            FeedRequest("profileInfo", profile.id))
        }.andThen(profileDao.refreshPublishingProfiles())
    }
    
    @WorkerThread
    override fun doWork(): Result =
        try {
            // A missing "payload" key or a null parse result ends in success with no work done.
            // JSON that fails to parse throws and becomes a failure.
            inputData.getString("payload")?.let { payloadAdapter.value.fromJson(it)?.let(::dispatchPayload) }
            Result.success()
        } catch(e: Exception) {
            Log.w("PayloadWorker", "Error while processing payload", e)
            // failure, not retry, so WorkManager does not rerun this payload.
            Result.failure()
        }
}
