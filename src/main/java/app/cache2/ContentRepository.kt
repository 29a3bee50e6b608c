/*
 * Builds one process-wide set of named caching stores over the API and drops their contents on
 * demand. Each store wraps a fetcher whose raw JSON is copied into a buffer and parsed once to
 * update the database, then written by a file persister under a name derived from the request.
 * Reads from memory or disk go through the parser, which also runs applyOnCache. Every store is
 * registered by name in a shared map through NamedStore, which records the keys asked for so that
 * invalidation can target one id. Feed stores are created on first use per type; the rest are
 * built when the singleton is first obtained.
 */
package app.cache2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import app.api.ApiClient
import app.api.ApiService
import app.cache3.FileCacheFactory
import app.cache3.FileSystem
import app.cache3.FileSystemImpl
import app.comment.CommentRequest
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.Parser
import com.nytimes.android.external.store3.base.impl.MemoryPolicy
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.IdRequest
import com.talrania.api.model.Indexed
import com.talrania.api.model.MessageSortedRequest
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SearchRequest
import com.talrania.api.model.SortedIdPagedRequest
import com.talrania.api.model.SortedPagedRequest
import com.talrania.api.model.TagRequest
import com.talrania.api.model.ThreadRequest
import com.talrania.api.model.UpPagedRequest
import com.talrania.api.model.UserFriendsRequest
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.ViewableMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Message
import com.talrania.messages.model.Thread
import com.talrania.notifications.model.Notification
import com.talrania.persona.model.Game
import com.talrania.persona.model.GameAutocomplete
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.TagChoice
import com.talrania.persona.model.UserRelation
import com.talrania.persona.model.RelationRequest
import com.talrania.search.model.SearchResults
import com.talrania.search.model.Suggestions
import com.talrania.user.model.Config
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile
import feed2.PersonaFeedRequest
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import json.MoshiProvider
import logging.Logger2
import okio.Buffer
import okio.BufferedSource

/**
 * One Store per kind of API answer, each under a name (the names that invalidation requests such as
 * FeedRequest("userProfile", id) give). A store keeps parsed answers in memory and the raw JSON on
 * disk (cacheDir/store, one file per request); answers from the network are written to the
 * database by [CacheUpdaterImpl], and every answer is completed from the database before it is
 * handed out.
 */
class ContentRepository private constructor(context: Context) {

    companion object {
        /**
         * Only the application context is kept (getInstance passes it in), so the static field
         * holds no activity.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ContentRepository? = null

        /**
         * How long a stored answer is served without asking the network first.
         */
        private const val MAX_AGE_MINUTES = 10L

        /**
         * Double-checked: the volatile read skips the lock once the repository exists, and the
         * second check inside the lock stops two threads that both saw null from building two
         * repositories with separate store maps, where an invalidation on one would miss the
         * other's memory.
         */
        @JvmStatic
        fun getInstance(context: Context): ContentRepository = instance
            ?: synchronized(ContentRepository::class.java) {
                instance ?: ContentRepository(context.applicationContext).also { instance = it }
            }
    }

    private val appContext: Context = context.applicationContext

    val resources: Resources = appContext.resources

    /**
     * The API service the fetchers call.
     */
    val imageLoader: ApiService
        get() = ApiClient.getInstance(appContext).apiService

    /**
     * Directory of the persisted answers; storeFiles lists it and invalidation deletes its files
     * by name, so the names pathOf gives are what every deletion matches on.
     */
    private val storeDir: File = getStoreFile(appContext)
    private val fileSystem: FileSystem = FileSystemImpl(storeDir)
    /**
     * Lazy, so the database is opened only when the first answer arrives or is parsed, not while
     * the stores are being built in the constructor.
     */
    private val cacheUpdater by lazy { CacheUpdaterImpl<Any?>(TalraniaDatabase.getDatabase(appContext)) }
    /**
     * Declared before the store properties because each of them registers itself here during
     * construction; declared after them, it would still be null when register runs. Concurrent
     * because feed() and personaFeed() add stores while other threads read the map.
     */
    private val stores = ConcurrentHashMap<String, NamedStore<*, *>>()

    // ------------------------------------------------------------------- //
    // Stores.
    // ------------------------------------------------------------------- //

    val config: Store<Config, Unit> = store("config", Fetcher<BufferedSource, Unit> { _ ->
        imageLoader.getConfig().map(ConfigBodyExtractor)
            .onErrorResumeNext { error: Throwable -> ConfigFallbackLoader(this).invoke(error) }
    }, Config::class.java)

    val personaRelations: Store<PagedResponse<UserRelation>, RelationRequest> =
        store("personaRelations", RelationFilterFetcher("personaRelations", this), paged(UserRelation::class.java))
    val blockedUsers: Store<PagedResponse<User>, IdPagedRequest> =
        store("blockedUsers", BlockedUsersFetcher("blockedUsers", this), paged(User::class.java))

    val popularGames: Store<PagedResponse<Game>, GameFilteredPagedRequest> =
        store("popularGames", PopularGameFilterFetcher("popularGames", this), paged(Game::class.java))
    val popularPros: Store<PagedResponse<Pro>, PagedRequest> =
        store("popularPros", PopularSortedFetcher("popularPros", this), paged(Pro::class.java))
    val popularGroups: Store<PagedResponse<Group>, PagedRequest> =
        store("popularGroups", PopularPagedFetcher("popularGroups", this), paged(Group::class.java))

    val lastGames: Store<PagedResponse<Game>, PagedRequest> =
        store("lastGames", GamePagedFetcher("lastGames", this), paged(Game::class.java))
    val lastPros: Store<PagedResponse<Pro>, PagedRequest> =
        store("lastPros", NullIdPagedFetcher<BufferedSource, PagedRequest>("lastPros", this), paged(Pro::class.java))
    val lastGroups: Store<PagedResponse<Group>, PagedRequest> =
        store("lastGroups", PagedNullSortFetcher("lastGroups", this), paged(Group::class.java))
    val lastVideos: Store<PagedResponse<ViewableMedia<*>>, PagedRequest> =
        store("lastVideos", RecentPagedFetcher<BufferedSource, PagedRequest>("lastVideos", this), pagedMedia())
    val lastProVideos: Store<PagedResponse<ViewableMedia<*>>, PagedRequest> =
        store("lastProVideos", ProMediaLinksFetcher<BufferedSource, PagedRequest>("lastProVideos", this), pagedMedia())
    val lastPhotos: Store<PagedResponse<PhotoMedia>, PagedRequest> =
        store("lastPhotos", LoadPageFetcher<BufferedSource, PagedRequest>("lastPhotos", this), paged(PhotoMedia::class.java))

    val gamesSearchStore: Store<PagedResponse<Game>, SearchRequest> =
        store("searchGames", GameSearchFetcher("searchGames", this), paged(Game::class.java))
    val groupsSearchStore: Store<PagedResponse<Group>, SearchRequest> =
        store("searchGroups", GroupSearchFetcher("searchGroups", this), paged(Group::class.java))
    val prosSearchStore: Store<PagedResponse<Pro>, SearchRequest> =
        store("searchPros", ProSearchFetcher("searchPros", this), paged(Pro::class.java))
    val usersSearchStore: Store<PagedResponse<User>, SearchRequest> =
        store("searchUsers", SearchQueryFetcher("searchUsers", this), paged(User::class.java))

    /**
     * The four previews of a search text; kept in memory only.
     */
    val searchSummary: Store<SearchResults, String> =
        register("searchSummary", StoreBuilder.key<String, SearchResults>()
            .fetcher { key: String -> CombinedSearchFetcher(this).fetch(key) }
            .memoryPolicy(memoryPolicy())
            .open())

    /**
     * A bare JSON list: the wildcard from Types.subtypeOf lets Moshi read each element as a
     * TagChoice of any kind.
     */
    val tags: Store<List<TagChoice<*>>, TagRequest> =
        store("tags", TagSearchFetcher<BufferedSource, TagRequest>(this),
            Types.newParameterizedType(List::class.java, Types.subtypeOf(TagChoice::class.java)))
    /**
     * String keys are not Indexed, so their files are named like "gameAutocomplete@-@<text>", with
     * any '/' in the text turned into '_', and only a whole-store invalidation removes them.
     */
    val gameAutocomplete: Store<List<GameAutocomplete>, String> =
        store("gameAutocomplete", StringFetcherAlt(this), Types.newParameterizedType(List::class.java, GameAutocomplete::class.java))
    val autocompleteUsers: Store<List<User>, String> =
        store("autocompleteUsers", StringFetcher(this), Types.newParameterizedType(List::class.java, User::class.java))
    /**
     * The Unit key gives one file named just "suggestions", which invalidate matches by its exact
     * name.
     */
    val suggestions: Store<Suggestions, Unit> =
        store("suggestions", UnitFetcher(this), Suggestions::class.java)

    val notifications: Store<PagedResponse<Notification>, SortedPagedRequest> =
        store("notifications", SortedPagedFetcher<BufferedSource, SortedPagedRequest>("notifications", this), paged(Notification::class.java))
    val threads: Store<PagedResponse<Thread>, ThreadRequest> =
        store("threads", ThreadFetcher<BufferedSource, ThreadRequest>("threads", this), paged(Thread::class.java))
    val messages: Store<PagedResponse<Message>, MessageSortedRequest> =
        store("messages", MessageSortedFetcher<BufferedSource, MessageSortedRequest>("messages", this), paged(Message::class.java))
    val autoThread: Store<Thread, IdRequest> =
        store("autoThread", IdLookupFetcher<BufferedSource, IdRequest>(this), Thread::class.java)

    val userProfile: Store<UserProfile, IdRequest> =
        store("userProfile", IdQueryFetcher<BufferedSource, IdRequest>(this), UserProfile::class.java)
    val userFriends: Store<PagedResponse<User>, UserFriendsRequest> =
        store("userFriends", UserFriendsFetcher<BufferedSource, UserFriendsRequest>("userFriends", this), paged(User::class.java))
    val managedProfiles: Store<PagedResponse<Persona>, IdPagedRequest> =
        store("managedProfiles", IdLoadFetcher<BufferedSource, IdPagedRequest>("managedProfiles", this), paged(Persona::class.java))
    val userGames: Store<PagedResponse<Game>, IdPagedRequest> =
        store("userGames", GameSortedFetcher<BufferedSource, IdPagedRequest>("userGames", this), paged(Game::class.java))
    val userGroups: Store<PagedResponse<Group>, IdPagedRequest> =
        store("userGroups", GroupSortedFetcher<BufferedSource, IdPagedRequest>("userGroups", this), paged(Group::class.java))
    val userPros: Store<PagedResponse<Pro>, SortedIdPagedRequest> =
        store("userPros", ProSortedFetcher<BufferedSource, SortedIdPagedRequest>("userPros", this), paged(Pro::class.java))
    val userPosts: Store<PagedResponse<Post>, IdPagedRequest> =
        store("userPosts", IdSortFetcher<BufferedSource, IdPagedRequest>("userPosts", this), paged(Post::class.java))
    val userUpvotes: Store<PagedResponse<Post>, UpPagedRequest> =
        store("userUpvotes", UpdatedPagedFetcher<BufferedSource, UpPagedRequest>("userUpvotes", this), paged(Post::class.java))
    val userVideos: Store<PagedResponse<ViewableMedia<*>>, IdPagedRequest> =
        store("userVideos", IdFeedFetcher<BufferedSource, IdPagedRequest>("userVideos", this), pagedMedia())
    val userPhotos: Store<PagedResponse<PhotoMedia>, IdPagedRequest> =
        store("userPhotos", IdRangeFetcher<BufferedSource, IdPagedRequest>("userPhotos", this), paged(PhotoMedia::class.java))
    /**
     * Registered as "channel": invalidation and file names use that name, while the label given to
     * the fetcher appears only in its log line.
     */
    val channels: Store<PagedResponse<ViewableMedia<*>>, IdPagedRequest> =
        store("channel", ChannelPagedFetcher<BufferedSource, IdPagedRequest>("channels", this), pagedMedia())

    /**
     * A persona by id (game, group, pro or user).
     */
    val personaFetcher: Store<Persona, IdRequest> =
        store("profileInfo", IdRequestFetcherAlt(this), Persona::class.java)
    val profileMedias: Store<PagedResponse<ViewableMedia<*>>, IdPagedRequest> =
        store("profileMedias", PagedByIdFetcher("profileMedias", this), pagedMedia())

    /**
     * Registered as "post", the name invalidation requests must use for it.
     */
    val postInfo: Store<Post, IdRequest> =
        store("post", IdRequestFetcher(this), Post::class.java)
    val postChildren: Store<PagedResponse<Post>, IdPagedRequest> =
        store("postChildren", IdPagedFetcherAlt("postChildren", this), paged(Post::class.java))
    val postUpvotes: Store<PagedResponse<User>, IdPagedRequest> =
        store("postUpvotes", IdPagedFetcherThird("postUpvotes", this), paged(User::class.java))
    /**
     * CommentPagedFetcher casts each key to IdPagedRequest, so the key type declared here is what
     * it relies on.
     */
    val comments: Store<PagedResponse<Comment>, IdPagedRequest> =
        store("comments", CommentPagedFetcher("comments", this), paged(Comment::class.java))
    val answers: Store<PagedResponse<Comment>, CommentRequest> =
        store("answers", ResourceFetcher("answers", this), paged(Comment::class.java))

    /**
     * The feed of the given type (hot, new, friends, medias…), stored as "feed_<type>".
     */
    @Suppress("UNCHECKED_CAST")
    fun feed(type: String): Store<PagedResponse<Post>, PagedRequest> =
        (stores["feed_$type"] as Store<PagedResponse<Post>, PagedRequest>?)
            ?: synchronized(stores) {
                (stores["feed_$type"] as Store<PagedResponse<Post>, PagedRequest>?)
                    ?: store("feed_$type", StringPagedFetcher("feed_$type", this, type), paged(Post::class.java))
            }

    /**
     * The feed of the given type of one persona, stored as "persona_<type>".
     */
    @Suppress("UNCHECKED_CAST")
    fun personaFeed(type: String): Store<PagedResponse<Post>, PersonaFeedRequest> =
        (stores["persona_$type"] as Store<PagedResponse<Post>, PersonaFeedRequest>?)
            ?: synchronized(stores) {
                (stores["persona_$type"] as Store<PagedResponse<Post>, PersonaFeedRequest>?)
                    ?: store("persona_$type", UserFeedFetcher<BufferedSource, PersonaFeedRequest>("persona_$type", this, type), paged(Post::class.java))
            }

    // ------------------------------------------------------------------- //
    // Invalidation.
    // ------------------------------------------------------------------- //

    /**
     * Drops what the named store holds for requests of the given id (all its requests without
     * id), in memory and on disk, so the next get asks the network.
     */
    fun markStaleById(storeName: String, id: Any?): Completable =
        Completable.fromAction { invalidate(storeName, id) }

    /**
     * With a null id the whole store goes: every remembered request in memory, plus every file
     * named "<store>" or starting with "<store>@".
     */
    fun markStoreStale(storeName: String): Completable = markStaleById(storeName, null)

    /**
     * Nothing happens until the Completable is subscribed; the requests are then invalidated in
     * the order given.
     */
    fun invalidateStoreInfos(vararg requests: FeedRequest): Completable = invalidateStoreInfos(requests.asList())

    /**
     * A name with no registered store still has its matching files deleted.
     */
    fun invalidateStoreInfos(requests: Iterable<FeedRequest>): Completable =
        Completable.fromAction { requests.forEach { invalidate(it.name, it.id) } }

    /**
     * The sequence is only iterated inside fromAction, that is at subscription, and again on each
     * subscription.
     */
    fun invalidateStoreInfos(requests: Sequence<FeedRequest>): Completable = invalidateStoreInfos(requests.asIterable())

    /**
     * Every feed, general ("feed_…") and of a persona ("persona_…").
     */
    fun markFeedsStale(): Completable = Completable.fromAction {
        // Covers the feed stores created in this run; their files go through invalidate as well.
        stores.keys.filter { it.startsWith("feed_") || it.startsWith("persona_") }
            .forEach { invalidate(it, null) }
        // Catches files of feed types that have no store in this run, which the loop above cannot
        // reach.
        storeFiles().filter { it.name.startsWith("feed_") || it.name.startsWith("persona_") }
            .forEach { it.delete() }
    }

    /**
     * After a persona was created, edited, joined or left: the persona itself, the lists it
     * appears in and the profiles the user manages.
     */
    fun markStaleAfterPersonaUpdate(persona: Persona): Completable = Completable.fromAction {
        // Drops only the requests whose id equals the persona's id.
        invalidate("profileInfo", persona.id)
        // Cleared for every request, with no id filter.
        invalidate("managedProfiles", null)
        // A persona that is none of these four types clears only the two stores above.
        when (persona) {
            is User -> {
                // Both by the user's id, so other users' profiles and friend lists stay cached.
                invalidate("userProfile", persona.id)
                invalidate("userFriends", persona.id)
            }
            is Game -> listOf("lastGames", "popularGames", "userGames", "searchGames").forEach { invalidate(it, null) }
            is Group -> listOf("lastGroups", "popularGroups", "userGroups", "searchGroups").forEach { invalidate(it, null) }
            is Pro -> listOf("lastPros", "popularPros", "userPros", "searchPros").forEach { invalidate(it, null) }
        }
    }

    /**
     * Empties every store except the config, in memory and on disk.
     */
    fun refreshCache(): Completable = Completable.fromAction {
        // clearMemory reaches the wrapped store through delegation, so NamedStore keeps its
        // recorded keys; a later invalidation by id still finds them.
        stores.forEach { (name, store) -> if (name != "config") store.clearMemory() }
        // Which files are deleted is decided by FilesOnlyFilter, not by store name.
        storeFiles().filter(FilesOnlyFilter).forEach { it.delete() }
    }

    /**
     * Empties every store, config included, in memory and on disk.
     */
    fun clearAll(): Completable = Completable.fromAction {
        // Same delegation as in refreshCache: the memory is emptied and the recorded keys remain.
        stores.values.forEach { it.clearMemory() }
        storeFiles().filter(RegularFileChecker).forEach { it.delete() }
    }

    /**
     * listFiles gives null when the directory is missing or unreadable; that becomes an empty
     * list, so the callers simply delete nothing.
     */
    private fun storeFiles(): List<File> = storeDir.listFiles()?.toList().orEmpty()

    private fun invalidate(storeName: String, id: Any?) {
        Logger2.log("=====> invalidate $storeName id=$id")
        // A store not created in this run (a feed type never asked for) has no entry here and is
        // skipped; its files are still deleted below.
        stores[storeName]?.invalidate(id)
        // Files of earlier runs, whose requests this run has not seen
        val prefix = if (id == null) "$storeName@" else "$storeName@$id@"
        // Example: invalidate("userProfile", 3) deletes "userProfile@3@…" but not
        // "userProfile@31@…", because the prefix ends in '@'. With a null id, "userProfile@"
        // matches every keyed file, and the exact name matches the file of a Unit key.
        storeFiles().filter { it.name == storeName || it.name.startsWith(prefix) }.forEach { it.delete() }
    }

    // ------------------------------------------------------------------- //
    // Building.
    // ------------------------------------------------------------------- //

    private fun paged(type: Type): Type = Types.newParameterizedType(PagedResponse::class.java, type)

    /**
     * Media<?> with a wildcard argument, so Moshi resolves each element through Media's own
     * adapter.
     */
    private fun pagedMedia(): Type = paged(Types.newParameterizedType(Media::class.java, Types.subtypeOf(Any::class.java)))

    /**
     * Parsed answers are dropped from memory ten minutes after they were written, the same span
     * the file persister uses.
     */
    private fun memoryPolicy(): MemoryPolicy = MemoryPolicy.builder()
        .setExpireAfterWrite(MAX_AGE_MINUTES)
        .setExpireAfterTimeUnit(TimeUnit.MINUTES)
        .build()

    /**
     * The file of a request: "<store>" for a store without key, else "<store>@<id>@<request>"
     * (the id of an [Indexed] request, "-" otherwise), so that all files of one id are found by
     * name.
     */
    private fun pathOf(storeName: String, key: Any): String =
        if (key == Unit) storeName
        else "$storeName@${idOf(key) ?: "-"}@$key".replace('/', '_')

    /**
     * Only Indexed keys have an id. Any other key gives null, so its file carries "-" and
     * invalidation by id never reaches it.
     */
    private fun idOf(key: Any): Any? = (key as? Indexed<*>)?.id

    /**
     * A store whose fetcher gives the raw JSON of an answer of the given type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T, K : Any> store(name: String, fetcher: Fetcher<*, *>, type: Type): Store<T, K> {
        // Lazy, so no Moshi adapter is built for a store until it first fetches or parses.
        val adapter by lazy { MoshiProvider.get().adapter<T>(type) }
        // The fetchers are declared with differing type arguments; whatever they emit is cast to
        // BufferedSource below, so each must emit one.
        val rawFetcher = fetcher as Fetcher<Any, K>
        // Wraps the API fetcher so that each network answer updates the database before Store
        // persists it.
        val networkFetcher = Fetcher<BufferedSource, K> { key ->
            rawFetcher.fetch(key).map { raw ->
                // The answer is read once, written to the database, and passed on for the disk.
                val buffer = Buffer()
                (raw as BufferedSource).use { buffer.writeAll(it) }
                // peek reads a copy without consuming the buffer, so the whole answer is still
                // there for the persister; a JSON null skips the database update.
                adapter.fromJson(buffer.peek())?.let { cacheUpdater.updateFromNetwork(it) }
                buffer as BufferedSource
            }
        }
        // File names come from pathOf, and records count as stale after the same MAX_AGE_MINUTES.
        val persister = FileCacheFactory.create(fileSystem, { key: K -> pathOf(name, key) }, MAX_AGE_MINUTES, TimeUnit.MINUTES)
        // networkBeforeStale: when the disk record is stale, Store tries the network first and
        // falls back to the stale record if that fails.
        val store = StoreBuilder.parsedWithKey<K, BufferedSource, T>()
            .fetcher(networkFetcher)
            .persister(persister)
            .parser(Parser<BufferedSource, T> { raw -> parse(adapter, raw) })
            .memoryPolicy(memoryPolicy())
            .networkBeforeStale()
            .open()
        // The NamedStore, not the raw store, is what callers get, so their get and fetch calls
        // record keys.
        return register(name, store)
    }

    /**
     * Runs on every read that parses, from the network or from disk.
     */
    private fun <T> parse(adapter: JsonAdapter<T>, raw: BufferedSource): T {
        // A JSON null fails the read instead of handing out null.
        val parsed = adapter.fromJson(raw) ?: throw IllegalStateException("empty answer")
        // Completes the parsed answer from the database before it reaches memory or callers.
        cacheUpdater.applyOnCache(parsed)
        return parsed
    }

    /**
     * Replaces any store already registered under the name; feed() and personaFeed() check again
     * under the lock so they never build one twice.
     */
    private fun <T, K : Any> register(name: String, store: Store<T, K>): Store<T, K> =
        NamedStore(name, store).also { stores[name] = it }

    /**
     * Remembers the requests made, so that they can be dropped by id.
     */
    private inner class NamedStore<T, K : Any>(
        private val name: String,
        private val store: Store<T, K>
    ) : Store<T, K> by store {
        /**
         * A concurrent set, because get and fetch may run on several threads while invalidate
         * filters it.
         */
        private val keys: MutableSet<K> = Collections.newSetFromMap(ConcurrentHashMap())

        /**
         * The key is recorded when the Single is created, before it is subscribed or succeeds, so
         * a failed request is also remembered.
         */
        override fun get(key: K): Single<T> = store.get(key).also { keys.add(key) }

        override fun fetch(key: K): Single<T> = store.fetch(key).also { keys.add(key) }

        fun invalidate(id: Any?) {
            if (id == null) {
                // Empties the wrapped store's memory for all keys; the files are removed by the
                // repository's invalidate.
                store.clearMemory()
                keys.clear()
            } else {
                // filter copies the matching keys into a list first, so the removals do not touch
                // the set being iterated. Keys without an id give null and never equal a non-null
                // id.
                keys.filter { idOf(it) == id }.forEach {
                    // Only this request's memory entry is dropped; other ids stay cached.
                    store.clearMemory(it)
                    keys.remove(it)
                }
            }
        }
    }
}

/**
 * A store and, optionally, the id of the requests concerned: FeedRequest("userProfile", 3),
 * FeedRequest("threads").
 */
data class FeedRequest(val name: String, val id: Any? = null)
