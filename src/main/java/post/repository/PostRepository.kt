/*
 * Keeps posts in a local database, pushes per-post updates to in-memory observers, and tells the
 * feed cache which feeds to reload after a post is created or deleted. One map from post id to
 * MutableLiveData, guarded by a single lock object, is shared by every writer and by observePost,
 * so observers see saves, counter bumps and refreshes alike. Counter changes run twice: first on
 * the live value, then on the stored row, chained so the database step starts only after the live
 * step completes. Nothing runs until the returned Completable is subscribed.
 */
package post.repository

import android.content.Context
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.ext.isSecureUrl
import app.user.UserManager
import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class PostRepository(context: Context) {
    private val session = UserManager.getInstance(context)
    private val feedLoader = ContentRepository.getInstance(context)

    /**
     * Lock for every read and write of postChanges, since ArrayMap is not thread-safe and several
     * Rx threads write to it.
     */
    private val mutex = Any()
    private val postDao = TalraniaDatabase.getDatabase(context).getPostDao()
    /**
     * One LiveData per post id, created on first use by any writer or observer; nothing in this
     * class removes entries.
     */
    private val postChanges = ArrayMap<Int, MutableLiveData<DbPost>>()

    /**
     * Adds 1 to the accepted-answer count when increment is true and subtracts 1 otherwise. Both
     * steps clamp at zero.
     */
    fun adjustAnswersOk(post: Post, increment: Boolean): Completable = run {
        val change = if (increment) 1 else -1

        Completable.fromAction { bumpAnswersLive(post, change) }
            .andThen(Completable.fromAction { bumpAnswersInDb(post, change) })
    }

    fun adjustCommentsAndAnswers(post: Post, increment: Boolean, answersOkChange: Int = 0): Completable = run {
        val change = if (increment) 1 else -1
        // The sign of answersOkChange follows increment: increment=false with answersOkChange=2
        // gives comments -1 and accepted answers -2.
        val nbAnswersOk = if (increment) answersOkChange else -answersOkChange

        Completable.fromAction { bumpCommentsAndAnswersLive(post, change, nbAnswersOk) }
            .andThen(Completable.fromAction { bumpCommentsAndAnswersInDb(post, change, nbAnswersOk) })
    }

    private fun bumpAnswersLive(post: Post, change: Int) {
        synchronized(mutex) {
            // The first bump for an id creates an empty LiveData, so the count below starts from
            // the incoming Post.
            val data = postChanges.getOrPut(post.id) { MutableLiveData() }
            // With no value yet, the new count is built from the Post; otherwise from the last
            // value held, so repeated bumps add up. Example: nbAnswersOk 0 and change -1 gives
            // maxOf(0, -1) = 0.
            data.value.let {
                if (it == null) {
                    data.postValue(DbPost(post).copy(nbAnswersOk = maxOf(0, post.nbAnswersOk + change)))
                } else {
                    data.postValue(it.copy(nbAnswersOk = maxOf(0, it.nbAnswersOk + change)))
                }
            }
        }
    }
    private fun bumpAnswersInDb(post: Post, change: Int) {
        // Reads the row synchronously. A missing row is inserted from the Post with the adjusted
        // count; an existing row is updated from its own stored count.
        postDao.getPostById(post.id)
                .also {
                    if (it == null) {
                        postDao.insertPost(DbPost(post).copy(nbAnswersOk = maxOf(0, post.nbAnswersOk + change)))
                    } else {
                        postDao.updatePost(it.copy(nbAnswersOk = maxOf(0, it.nbAnswersOk + change)))
                    }
                }
    }

    private fun bumpCommentsAndAnswersLive(post: Post, change: Int, nbAnswersOk: Int) {
        synchronized(mutex) {
            // Same rule as bumpAnswersLive, but applies the comment change and the accepted-answer
            // change in one copy, so observers get one value.
            val data = postChanges.getOrPut(post.id) { MutableLiveData() }
            data.value.let {
                if (it == null) {
                    data.postValue(DbPost(post).copy(nbComments = maxOf(0, post.nbComments + change),
                            nbAnswersOk = maxOf(0, post.nbAnswersOk + nbAnswersOk)))
                } else {
                    data.postValue(it.copy(nbComments = maxOf(0, it.nbComments + change),
                            nbAnswersOk = maxOf(0, it.nbAnswersOk + nbAnswersOk)))
                }
            }
        }
    }
    private fun bumpCommentsAndAnswersInDb(post: Post, change: Int, nbAnswersOk: Int) {
        // A missing row is inserted and an existing one updated; both counts are floored at zero.
        postDao.getPostById(post.id)
                .also {
                    if (it == null) {
                        postDao.insertPost(DbPost(post).copy(nbComments = maxOf(0, post.nbComments + change),
                                nbAnswersOk = maxOf(0, post.nbAnswersOk + nbAnswersOk)))
                    } else {
                        postDao.updatePost(it.copy(nbComments = maxOf(0, it.nbComments + change),
                                nbAnswersOk = maxOf(0, it.nbAnswersOk + nbAnswersOk)))
                    }
                }
    }

    private fun updateRepost(post: Post, postResult: Int): Completable = run {
        // Starts from the stored row, or a row built from the Post when none exists, and adds
        // postResult (1 on insert, -1 on delete) to nbReposts with no floor.
        loadDbPost(post)
                .flatMapCompletable {
                    savePost(it.copy(nbReposts = it.nbReposts + postResult))
                }
    }

    //region Add/Remove post oneUp
    fun updateUpvoteStatus2(post: Post, upvoted: Boolean): Completable = run {
        loadDbPost(post)
            .flatMapCompletable {
                // upvoted=true adds one to nbOneUps and sets oneUp; false subtracts one and clears
                // it.
                savePost(it.copy(nbOneUps = it.nbOneUps + if (upvoted) 1 else -1, oneUp = upvoted))
            }
    }
    //endregion

    fun deletePost2(post: Post): Completable = run {
        // Used only for the Pro check and the persona_medias feed below; a null persona skips
        // both.
        val persona = post.publishedBy ?: post.destination
        // Replaces the stored row with one that carries only the id and deleted=true. savePost
        // also pushes this row to observers.
        val redactPost = savePost(DbPost(id = post.id, deleted = true))
        // When the post is a repost, the parent's repost count drops by one; otherwise this step
        // does nothing.
        val redactRepost = post.parent?.let { updateRepost(it, postResult = -1) } ?: Completable.complete()
        val updateCount = session.updateCurrentUserInfo { postCount -= 1 }

        // Order: redact, then the parent count, then the user's post count, then invalidation once
        // the current user id resolves.
        redactPost
            .andThen(redactRepost)
            .andThen(updateCount)
            .andThen(session.currentUserId2.flatMapCompletable { userId ->
                // Feeds that may still list the removed post
                val feeds = mutableListOf<FeedRequest>()
                feeds.add(FeedRequest("userProfile", userId))
                feeds.add(FeedRequest("userPosts", userId))
                post.parent?.let { feeds.add(FeedRequest("postChildren", it.id)) }
                // Media feeds are invalidated only when the post has media of the matching kind.
                if (post.medias.isNotEmpty()) {
                    val hasPhoto = post.medias.any { it is PhotoMedia }
                    if (hasPhoto) {
                        feeds.add(FeedRequest("lastPhotos"))
                        feeds.add(FeedRequest("userPhotos", userId))
                    }
                    // A link counts as video only when its target passes isSecureUrl; a link with
                    // a null media does not count.
                    val hasVideo = post.medias.any { it is LinkMedia && it.media?.target.isSecureUrl() }
                    if (hasVideo) {
                        feeds.add(FeedRequest("lastVideos"))
                        feeds.add(FeedRequest("userVideos", userId))

                        feeds.add(FeedRequest("channel", userId))
                        if (persona is Pro)
                            feeds.add(FeedRequest("lastProVideos"))
                    }
                    persona?.let {
                        if (hasPhoto || hasVideo)
                            feeds.add(FeedRequest("persona_medias", it.id))
                    }
                }
                // The whole list goes to the feed loader in one call.
                feedLoader.invalidateStoreInfos(feeds)
            })
    }

    fun observePost(postId: Int): LiveData<DbPost?> = synchronized(mutex) {
        // Returns the same instance that savePost and the bump methods write to. Observing before
        // any write gives a LiveData with no value yet.
        postChanges.getOrPut(postId) { MutableLiveData() }
    }

    fun savePost(post: DbPost) = run {
        // Writes the row, then publishes it under the lock on the subscriber's thread; postValue
        // hands delivery to the main thread.
        Completable.fromAction {
            postDao.insertPost(post)

            synchronized(mutex) {
                postChanges.getOrPut(post.id) { MutableLiveData() }.postValue(post)
            }
        }
    }

    private fun loadDbPost(post: Post) = run {
            // Falls back to a DbPost built from the Post when the DAO emits nothing, so downstream
            // steps always get a row unless the query fails.
            postDao.observePostById(post.id)
                .switchIfEmpty(Maybe.just(DbPost(post)))
        }

    fun insert2(post: Post): Completable = run {
        // Converts the Post to its database form, then stores it and publishes it through
        // savePost.
        Single.just(post)
            .map { DbPost(it) }
            .flatMapCompletable { savePost(it) }
    }

    fun insertNewPost2(newPost: Post, persona: Persona?) = run {
        val store = insert2(newPost)
        // The parent is stored first so that updateRepost finds a row and increments its stored
        // count.
        val updateReposted = newPost.parent?.let { insert2(it).andThen(updateRepost(it, postResult = 1)) }
                ?: Completable.complete()
        val updateCount = session.updateCurrentUserInfo { postCount += 1 }

        store
            .andThen(updateReposted)
            .andThen(updateCount)
            .andThen(session.currentUserId2.flatMapCompletable { userId ->
                val feeds = mutableListOf<FeedRequest>()
                // Unlike deletion, creation also reloads the global new-posts feed and, when a
                // persona is given, its new and hot feeds.
                feeds.add(FeedRequest("feed_new"))
                if (persona != null) {
                    feeds.add(FeedRequest("persona_new", persona.id))
                    feeds.add(FeedRequest("persona_hot", persona.id))
                }
                feeds.add(FeedRequest("userProfile", userId))
                feeds.add(FeedRequest("userPosts", userId))
                newPost.parent?.let { feeds.add(FeedRequest("postChildren", it.id)) }
                if (newPost.medias.isNotEmpty()) {
                    val hasPhoto = newPost.medias.any { it is PhotoMedia }
                    if (hasPhoto) {
                        feeds.add(FeedRequest("lastPhotos"))
                        feeds.add(FeedRequest("userPhotos", userId))
                    }
                    val hasVideo = newPost.medias.any { it is LinkMedia && it.media?.target.isSecureUrl() }
                    if (hasVideo) {
                        feeds.add(FeedRequest("lastVideos"))
                        feeds.add(FeedRequest("userVideos", userId))

                        feeds.add(FeedRequest("channel", userId))
                        if (persona is Pro)
                            feeds.add(FeedRequest("lastProVideos"))
                    }
                    // Same condition as in deletion, written inline.
                    if (persona != null && (hasPhoto || hasVideo)) {
                        feeds.add(FeedRequest("persona_medias", persona.id))
                    }
                }
                feedLoader.invalidateStoreInfos(feeds)
            })
    }

    /**
     * Updates posts but only if there are currently live data opened.
     */
    fun updateLivePosts(posts: Collection<Post>) {
        // Only ids already in the map get a new value, so unobserved posts create no entries. The
        // value pushed is rebuilt from the Post and replaces any locally bumped counts.
        synchronized(mutex) {
            posts.filter { postChanges.containsKey(it.id) }
                .forEach { post ->
                    postChanges.getOrPut(post.id) { MutableLiveData() }
                        .postValue(DbPost(post))
                }
        }
    }

    companion object {
        @Volatile private var INSTANCE: PostRepository? = null

        fun getInstance(context: Context): PostRepository =
                INSTANCE ?: synchronized(PostRepository::class) {
                    INSTANCE ?: PostRepository(context)
                            .also { INSTANCE = it }
                }
    }
}
