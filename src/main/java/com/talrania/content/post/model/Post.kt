/*
 * Holds a post parsed from JSON by a generated Moshi adapter and lets it move between Android
 * components as a Parcelable. The post and its optional parent are exposed as the posts and
 * personas of a Message. updateWithPosts looks up locally stored DbPost state by id, copies it in
 * through merge, marks link medias from video statuses, then repeats on the parent. writeToParcel
 * and CREATOR must read and write the fields in the same order.
 */
package com.talrania.content.post.model

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.talrania.api.model.Indexed
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as k_2

@JsonClass(generateAdapter = true)
data class Post(
	override val id: Int,

	var content: String? = null,
	override var medias: List<Media<*>> = emptyList(),

	@Json(name = "total_reposts") var nbReposts: Int = 0,
	@Json(name = "total_comments") var nbComments: Int = 0,
	@Json(name = "total_answers_ok") var nbAnswersOk: Int = 0,
	@Json(name = "total_ups") var nbUps: Int = 0,
	@Json(name = "total_videos") var nbVideos: Int = 0,
	@Json(name = "total_photos") var nbPhotos: Int = 0,

	@Json(name = "created_at") val createdAt: k_2? = null,
	@Json(name = "updated_at") var updatedAt: k_2? = null,

	@Json(name = "created_by") override val createdBy: User? = null,
	@Json(name = "published_by") override val publishedBy: Persona? = null,
	@Json(name = "profile_destination") val destination: Persona? = null,

	val status: String? = null,

	var spoil: Boolean = false,
	@Json(name = "upvoted") var oneup: Boolean = false,

	val parent: Post? = null,
	val deleted: Boolean = false
) : Indexed<Int>, Message {

	/**
	 * Set once at construction, so it holds this post and its direct parent only, never the
	 * parent's own parent.
	 */
	override val posts: Sequence<Post> = sequenceOf(this, parent).filterNotNull()

	/**
	 * Yields up to four personas with nulls dropped; the same persona can appear more than once.
	 */
	override val personas: Sequence<Persona> =
		(sequenceOf(createdBy, publishedBy) + sequenceOf(parent?.createdBy, parent?.publishedBy)).filterNotNull()

	/**
	 * The reified type lets the is-check run on the real media class; returns null when no media
	 * matches.
	 */
	private inline fun <reified T : Parcelable> firstMedia(): T? = medias.firstOrNull { it.media is T }?.media as? T

	val firstVideo get() = firstMedia<Video>()
	val firstPhoto get() = firstMedia<Photo>()
	val firstLink get() = firstMedia<Link>()

	// Photos attached directly, followed by the photos of links that carry nothing but an image
	val images: List<Photo> get() = (medias.asSequence()
		.filterIsInstance<PhotoMedia>().mapNotNull { it.media }
		+ medias.asSequence()
		.filterIsInstance<LinkMedia>().map { it.media }
		.filter { it?.description == null && it?.title == null && it?.photo != null }.map { it?.photo }
		.filterNotNull()
		).toList()

	/**
	 * Copies only the user-changeable fields from the stored copy; nbVideos, nbPhotos, updatedAt
	 * and status keep their parsed values.
	 */
	fun merge(dbPost: DbPost) = with(dbPost) {
		this@Post.content = this.content
		this@Post.spoil = this.spoil
		this@Post.medias = this.medias
		this@Post.nbUps = this.nbOneUps
		this@Post.oneup = this.oneUp
		this@Post.nbComments = this.nbComments
		this@Post.nbReposts = this.nbReposts
		this@Post.nbAnswersOk = this.nbAnswersOk
	}

	override fun updateWithPersonaInfos(
		personaInfos: Map<Pair<String, Int>, PersonaInfo>,
		followersInfos: SparseIntArray
	) {
		createdBy?.updateWithPersonaInfos(personaInfos, followersInfos)
		publishedBy?.updateWithPersonaInfos(personaInfos, followersInfos)
		parent?.updateWithPersonaInfos(personaInfos, followersInfos)
	}

	override fun updateWithPosts(posts: SparseArray<DbPost>, videoStatuses: SparseBooleanArray) {

		// When no stored copy exists for this id, the lookup gives null and the post is left as
		// is.
		posts[id]?.let(::merge)
		medias.asSequence()
			.filterIsInstance<LinkMedia>()
			.forEach { it.inChannel = videoStatuses[it.id] }

		parent?.updateWithPosts(posts, videoStatuses)
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			writeInt(id)
			writeString(content)
			writeInt(medias.size)
			medias.forEach { out.writeParcelable(it, flags) }
			writeInt(nbReposts)
			writeInt(nbComments)
			writeInt(nbAnswersOk)
			writeInt(nbUps)
			writeInt(nbVideos)
			writeInt(nbPhotos)
			writeSerializable(createdAt)
			writeSerializable(updatedAt)
			// A 1 or 0 marker tells the reader whether a User follows; a null createdBy writes a
			// single 0 and nothing else.
			createdBy?.let {
				writeInt(1)
				it.writeToParcel(this, flags)
			} ?: writeInt(0)
			writeParcelable(publishedBy, flags)
			writeParcelable(destination, flags)
			writeString(status)
			writeInt(if (spoil) 1 else 0)
			writeInt(if (oneup) 1 else 0)
			// The parent is written recursively with the same marker, so each level of the chain
			// is nested in the one parcel.
			parent?.let {
				writeInt(1)
				it.writeToParcel(this, flags)
			} ?: writeInt(0)
			writeInt(if (deleted) 1 else 0)
		}
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
			// Reads back in write order: for example, a count of 2 reads two medias, and a 0
			// marker gives a null createdBy or parent without reading further. A null media entry
			// throws because of the non-null assertion.
			override fun createFromParcel(`in`: Parcel): Post =
				Post(
					`in`.readInt(),
					`in`.readString(),
					mutableListOf<Media<*>>()
						.apply { repeat(`in`.readInt()) { add(`in`.readParcelable(Post::class.java.classLoader)!!) } },
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					`in`.readSerializable() as k_2?,
					`in`.readSerializable() as k_2?,
					if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`),
					`in`.readParcelable(Post::class.java.classLoader),
					`in`.readParcelable(Post::class.java.classLoader),
					`in`.readString(),
					`in`.readInt() != 0,
					`in`.readInt() != 0,
					if (`in`.readInt() != 0) createFromParcel(`in`) else null,
					`in`.readInt() != 0
				)

			override fun newArray(size: Int) = arrayOfNulls<Post?>(size)
		}
	}
}
