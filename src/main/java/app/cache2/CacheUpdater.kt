/*
 * CacheUpdaterImpl moves data both ways between network results and the local database.
 * applyOnCache reads stored posts, channel-video ids, persona info, follower counts, user profile
 * info and thread archive state, and merges them into a result. updateFromNetwork writes the same
 * kinds of data from a result into the DAOs. Both dispatch on the runtime type of the result: a
 * single PostsHolder, Feed, UserProfile or Thread goes to per-type handlers, while a Collection or
 * the records of a PagedResponse are handled element by element with batched DAO calls, and a
 * result of any other type is ignored.
 */
package app.cache2

import android.util.SparseArray
import android.util.SparseBooleanArray
import app.ext.toSparseIntArray
import logging.Logger2
import app.persona.feed.Feed
import app.persona.feed.PostsHolder
import app.util.FollowerCount
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ChannelVideo
import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Thread
import com.talrania.messages.model.ThreadNotExistingException
import com.talrania.persona.model.PersonaFollowers
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile
import com.talrania.user.model.UserProfileInfo

/**
 * T has no bound and is never used for dispatch, which relies only on runtime type checks of the
 * value passed in.
 */
class CacheUpdaterImpl<T>(database: TalraniaDatabase) {

    /**
     * The four DAOs are taken from the database once at construction; the class holds no other
     * state between calls.
     */
    private val postDao: app.data.dao.PostDao = database.getPostDao()
    private val personaDao: app.data.dao.PersonaDao = database.getPersonaDao()
    private val userProfileDao: app.data.dao.UserInfoDao = database.getUserProfileDao()
    private val threadDao: app.data.dao.ThreadDao = database.getThreadDao()

    /**
     * Update an object or a collection from the cache. For example, a feed persona contains only basic information. However,
     * we may have more details about the persona in local database. So this call loads information from local database and updates
     * the object.
     */
    fun applyOnCache(result: T) {
        Logger2.log("====> applyOnCache")
        // Branch order matters: a value that is both a PostsHolder and a Collection takes the
        // single-object path, and a value matching none of the branches falls through with no
        // effect.
        when (result) {
            is PostsHolder,
            is Feed,
            is UserProfile,
            is Thread -> {
                applyOnResult(result)
                return
            }
            is Collection<*> -> {
                applyOnCollection(result)
                return
            }
            is PagedResponse<*> -> {
                val response = result
                // When records is null nothing is read; otherwise the records go through the same
                // collection path as a plain Collection.
                response.records?.let {
                    applyOnCollection(it)
                }
                return
            }
        }
    }

    /**
     * Update the database with information in the object or the collection.
     */
    fun updateFromNetwork(result: T) {
        Logger2.log("=====> updateFromNetwork")
        // Same dispatch as applyOnCache, but every path writes to the database instead of reading
        // from it.
        when (result) {
            is PostsHolder,
            is Feed,
            is UserProfile,
            is Thread -> {
                updateFromResult(result)
                return
            }
            is Collection<*> -> {
                updateFromCollection(result)
                return
            }
            is PagedResponse<*> -> {
                val response = result
                response.records?.let {
                    updateFromCollection(it)
                }
                return
            }
        }
    }

    /**
     * Each part below only queries the database when the collection contains matching elements,
     * and it batches all ids into one DAO call per table.
     */
    private fun applyOnCollection(result: Collection<*>) {
        Logger2.log("====> applyOnCollection")
        // This is a lazy sequence, so every terminal call below (any, map, forEach) walks the
        // collection and reads posts again.
        val posts = result.asSequence()
            .flatMap { (it as? PostsHolder)?.posts.orEmpty().asSequence() }

        if (posts.any()) {
            val postIds = posts.map { it.id }
                .toList()
                .toIntArray()
            // Stored posts are folded into a SparseArray keyed by post id; if the DAO returned two
            // rows with one id, the later one overwrites the earlier.
            val dbPostMap = postDao.getPostsByIds(postIds)
                .fold(
                    SparseArray<DbPost>()
                ) { map, dbPost ->
                    map.apply {
                        put(dbPost.id, dbPost)
                    }
                }
            // Ids of every LinkMedia in every post are looked up together; the ids the DAO returns
            // become true entries, and an id with no entry reads as false. Example: media ids 5
            // and 9, with only 9 stored, gives {9: true}, so a lookup of 5 yields false.
            val videoVideoIds = posts.flatMap { post ->
                post.medias.asSequence()
            }.filterIsInstance<LinkMedia>()
                .map { it.id }
                .toList()
                .toIntArray()

            val channelVideos = postDao.getChannelVideosByIds(videoVideoIds)
            val channelVideoMap = channelVideos.fold(
                SparseBooleanArray(channelVideos.size)
            ) { map, video ->
                map.apply {
                    put(video.id, true)
                }
            }
            // When neither lookup found anything, the posts are left untouched and updateWithPosts
            // is not called.
            if (dbPostMap.size() != 0 || channelVideoMap.size() != 0) {
                posts.forEach { post ->
                    post.updateWithPosts(dbPostMap, channelVideoMap)
                }
            }
        }

        val personasFromFeed = result.asSequence()
            .flatMap { (it as? Feed)?.personas.orEmpty() }
        if (personasFromFeed.any()) {
            // Keys join profile type and id with a pipe, so a persona with id 42 gives a key
            // ending in "|42"; the same format is built in updatePersonas.
            val keys = personasFromFeed.map {
                "${it.profileType}|${it.id}"
            }.toList()
            // Returned infos are indexed by the (type, id) pair so each feed persona can find its
            // own row.
            val personaInfoMap = personaDao.getPersonaInfosByKeys(keys)
                .associateBy { it.type to it.id }
            // Follower counts are queried only for personas that are not a User; each row is
            // wrapped in a FollowerCount before being handed to toSparseIntArray.
            val followerCountMap = toSparseIntArray(
                personaDao.getFollowersByIds(
                    personasFromFeed.filterNot { it is User }
                        .map { it.id }
                        .toList()
                        .toIntArray()
                )
            ) {
                FollowerCount(it.id, it.count)
            }

            personasFromFeed.forEach {
                it.updateWithPersonaInfos(personaInfoMap, followerCountMap)
            }
        }

        // update user profiles
        val userProfilesFromFeed = result.asSequence()
            .filterIsInstance<UserProfile>()

        if (userProfilesFromFeed.any()) {
            val ids = userProfilesFromFeed.map { it.id }
                .toList()
                .toIntArray()

            val userProfileInfoMap = userProfileDao.findByIds(ids)
                .fold(SparseArray<UserProfileInfo>()) { map, value ->
                    map.apply {
                        put(value.id, value)
                    }
                }

            // Profiles without a stored info row keep their network values; only those found by id
            // are updated.
            if (userProfileInfoMap.size() != 0) {
                userProfilesFromFeed.forEach { userProfile ->
                    userProfileInfoMap[userProfile.id]?.let {
                        userProfile.updateWithUserInfos(it)
                    }
                }
            }
        }
    }

    /**
     * All four steps run on every call, and each does nothing unless the result has the matching
     * type, so an object of several types gets every update. The thread check runs last, so an
     * exception from it comes after the other updates were applied.
     */
    private fun applyOnResult(result: T) {
        Logger2.log("====> applyOnResult")
        updatePosts(result)
        updatePersonas(result)
        updateUserProfile(result)
        checkThreadNotExists(result)
    }

    private fun updateFromCollection(result: Collection<*>) {
        Logger2.log("====> updateFromCollection")
        // The LinkedHashSets keep insertion order and drop entries equal to ones already added.
        val posts = LinkedHashSet<DbPost>()

        val personaInfos = ArrayList<PersonaInfo>()
        val personaFollowers = ArrayList<PersonaFollowers>()
        val userProfileInfos = ArrayList<UserProfileInfo>()

        val channelVideosToAdd = LinkedHashSet<ChannelVideo>()
        val channelVideosToDelete = LinkedHashSet<ChannelVideo>()

        // A single pass fills the lists; a value that is several types at once contributes to each
        // list it matches.
        result.forEach { value ->
            if (value is PostsHolder) {
                value.posts.forEach { post ->
                    posts.add(DbPost(post))
                }
            }

            if (value is Feed) {
                value.personas.forEach {
                    personaInfos.add(it.toPersonaInfo())
                }
                value.personas
                    .filterNot { it is User }
                    .forEach {
                        // A persona whose userCount is null gets no follower row at all, instead
                        // of a zero count.
                        val followers: PersonaFollowers? = it.userCount?.let { count ->
                            PersonaFollowers(it.id, count.toInt())
                        }
                        followers?.let {
                            personaFollowers.add(followers)
                        }
                    }
            }

            if (value is UserProfile) {
                userProfileInfos.add(UserProfileInfo(value))
            }

        }

        // Link media flagged inChannel are queued for insert, and the next pass queues the rest
        // for delete.
        result
            .asSequence()
            .filterIsInstance<PostsHolder>()
            .flatMap { it.posts.asSequence() }
            .flatMap { it.medias.asSequence() }
            .filterIsInstance<LinkMedia>()
            .filter { it.inChannel }
            .forEach {
                channelVideosToAdd.add(ChannelVideo(it.id))
            }

        result
            .asSequence()
            .filterIsInstance<PostsHolder>()
            .flatMap { it.posts.asSequence() }
            .flatMap { it.medias.asSequence() }
            .filterIsInstance<LinkMedia>()
            .filterNot { it.inChannel }
            .forEach {
                channelVideosToDelete.add(ChannelVideo(it.id))
            }

        val threadIds = result
            .asSequence()
            .filterIsInstance<Thread>()
            .map { it.id }
            .toList()
            .toIntArray()

        // Writes go in this fixed order and run even when a list is empty; they are separate DAO
        // calls with no shared transaction in this method.
        postDao.updatePosts(posts)
        postDao.insertChannelVideos(channelVideosToAdd)
        postDao.deleteChannelVideos(channelVideosToDelete)
        personaDao.insertPersonaInfos(personaInfos)
        personaDao.insertFollowers(personaFollowers)

        userProfileDao.insertAll(userProfileInfos)

        // unarchiveThreads is skipped when the collection held no threads.
        if (threadIds.isNotEmpty()) {
            threadDao.unarchiveThreads(threadIds)
        }
    }

    private fun updateFromResult(result: T) {
        Logger2.log("====> updateFromResult")

        // Separate when blocks are used, not one with several branches, because a single when
        // stops at the first match and an object that is, say, both a PostsHolder and a Feed would
        // lose the later writes.
        when (result) {
            is PostsHolder -> {
                postDao.updatePosts(result
                    .posts
                    .map {
                        DbPost(it)
                    }
                    .toList())
                // Media with inChannel true are inserted as channel videos, and the next call
                // deletes the ids of those with inChannel false, so stored rows follow the latest
                // network flag.
                postDao.insertChannelVideos(result
                    .posts
                    .asSequence()
                    .flatMap { it.medias.asSequence() }
                    .filterIsInstance<LinkMedia>()
                    .filter { it.inChannel }
                    .map {
                        ChannelVideo(it.id)
                    }
                    .toList()
                )
                postDao.deleteChannelVideos(result
                    .posts
                    .asSequence()
                    .flatMap { it.medias.asSequence() }
                    .filterIsInstance<LinkMedia>()
                    .filterNot { it.inChannel }
                    .map {
                        ChannelVideo(it.id)
                    }
                    .toList()
                )
            }
        }

        when (result) {
            is Feed -> {
                personaDao.insertPersonaInfos(result
                    .personas
                    .map {
                        it.toPersonaInfo().also { info ->
                            Logger2.log("====> updateFromResult persona=$info")
                        }
                    }
                    .toList())
                // As in the collection path, User personas and personas with a null userCount
                // produce no follower rows.
                personaDao.insertFollowers(result
                    .personas
                    .filterNot {
                        it is User
                    }
                    .mapNotNull {
                        it.userCount?.let { userCount ->
                            PersonaFollowers(it.id, userCount.toInt())
                        }
                    }
                    .toList())
            }
        }

        when (result) {
            is UserProfile -> {
                userProfileDao.insert(UserProfileInfo(result))
            }
        }

        when (result) {
            is Thread -> {
                // Receiving a thread from the network clears its archived state, which keeps
                // checkThreadNotExists from rejecting it later.
                threadDao.unarchiveThreads(intArrayOf(result.id))
            }
        }
    }

    private fun updatePersonas(result: T) {
        Logger2.log("====> updatePersonas")
        when (result) {
            is Feed -> {
                // Keys use the same "profileType|id" format as in applyOnCollection, and the
                // result is indexed by the (type, id) pair before being passed to the feed.
                val keys = result
                    .personas
                    .map {
                        "${it.profileType}|${it.id}"
                    }
                    .toList()

                val personaInfos = personaDao.getPersonaInfosByKeys(keys)

                result.updateWithPersonaInfos(
                    personaInfos.associateBy { it.type  to it.id},
                    toSparseIntArray(
                        personaDao.getFollowersByIds(
                            result.personas
                                .filterNot { it is User }
                                .map { it.id }
                                .toList()
                                .toIntArray()
                        )
                    ) {
                        FollowerCount(it.id, it.count)
                    }
                )
            }
        }
    }

    private fun updatePosts(result: T) {
        when (result) {
            is PostsHolder -> {
                // Stored posts are loaded by id and folded into a SparseArray keyed by post id, as
                // in the collection path.
                val postInfoMap = postDao.getPostsByIds(result
                    .posts
                    .map { it.id }
                    .toList()
                    .toIntArray())
                    .fold(
                        SparseArray<DbPost>()
                    ) { map, value ->
                        map.apply {
                            put(value.id, value)
                        }
                    }

                val videoVideoIds = result.posts
                    .flatMap {
                        it.medias.asSequence()
                    }
                    .filterIsInstance<LinkMedia>()
                    .map {
                        it.id
                    }
                    .toList()
                    .toIntArray()

                // The SparseBooleanArray is sized to the number of returned rows and marks each
                // stored channel video id as true; ids not returned read as false.
                val channelVideos = postDao.getChannelVideosByIds(
                        videoVideoIds)
                val channelVideoMap = channelVideos
                    .fold(SparseBooleanArray(channelVideos.size)) { map, value ->
                        map.apply {
                            put(value.id, true)
                        }
                    }

                result.updateWithPosts(postInfoMap, channelVideoMap)
            }
        }
    }

    private fun updateUserProfile(result: T) {
        when (result) {
            is UserProfile -> {
                val id = result.id
                // When no stored profile exists, findById gives null and the profile is left as
                // received.
                val profileInfo = userProfileDao.findById(id)
                profileInfo?.let {
                    result.updateWithUserInfos(profileInfo)
                }
            }
        }
    }

    private fun checkThreadNotExists(result: T) {
        when (result) {
            is Thread -> {
                // A null archive state counts as not archived, so only a thread stored as archived
                // makes applyOnCache throw ThreadNotExistingException.
                val isArchived = threadDao.isArchived(result.id) ?: false
                if (isArchived) {
                    throw ThreadNotExistingException(result.id)
                }
            }
        }
    }
}
