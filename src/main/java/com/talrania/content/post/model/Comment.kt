/*
 * Models a comment that Moshi builds from JSON and that can also be passed through an Android
 * Parcel. It acts as an Indexed<Int> and a Message: it exposes its creator and publisher as
 * personas, forwards persona updates to them, and offers no posts. The writeToParcel method and
 * CREATOR must handle fields in exactly the same order, because the parcel holds only raw values.
 * isLastAnswer and parentPostId are @Transient, so Moshi does not read them from JSON, but they
 * are still parceled.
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

import org.threeten.bp.OffsetDateTime as ExpandInfo

/**
 * A model of a comment
 */
@JsonClass(generateAdapter = true)
data class Comment(

        override val id: Int,

        override var medias: List<Media<*>> = emptyList(),

        @Json(name = "parent_id")
        val parentId: Int = -1,

        val content: String? = null,

        @Json(name = "created_at")
        val createdAt: ExpandInfo? = null,

        @Json(name = "updated_at")
        val updatedAt: ExpandInfo? = null,

        @Json(name = "created_by")
        override val createdBy: User? = null,

        @Json(name = "published_by")
        override val publishedBy: Persona? = null,

        @Json(name = "nb_total_answers")
        val nbAnswers: Int = 0,

        @Json(name = "total_ups")
        val nbUps: Int = 0,

        @Json(name = "upvoted")
        var oneup: Boolean = false,

        @Json(name = "post")
        var post: Post? = null,

        @Json(name = "parent")
        var parent: Comment? = null,

        val status: String? = null,

        var spoil: Boolean = false,

        @Transient
        var isLastAnswer: Boolean = false,

        @Transient
        var parentPostId: Int = 0

) : Indexed<Int>, Message {

    /**
     * Set once at construction, holding whichever of createdBy and publishedBy are non-null. For
     * example, if only publishedBy is set, this is a one-element sequence.
     */
    override val personas = sequenceOf(createdBy, publishedBy).filterNotNull()

    /**
     * Set at construction. If id 12 has parentId 10, this is true. If id 10 has parentId 10, it is
     * false. When parent_id is absent, the default of -1 makes any other id count as an answer.
     */
    val isAnswer = id != parentId

    // Photos attached directly plus photos of links that carry nothing but an image
    val images: List<Photo> get() =
        (medias.asSequence().filterIsInstance<PhotoMedia>().mapNotNull { it.media } +
        medias.asSequence().filterIsInstance<LinkMedia>()
                .map { it.media }
                .filter { it?.description == null && it?.title == null && it?.photo != null }
                .map { it?.photo }
                .filterNotNull()).toList()

    /**
     * A comment contributes no posts of its own.
     */
    override val posts get() = emptySequence<Post>()

    /**
     * Forwards the same maps to each user that is present, so both personas update together.
     */
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        createdBy?.updateWithPersonaInfos(personaInfos, followersInfos)
        publishedBy?.updateWithPersonaInfos(personaInfos, followersInfos)
    }

    /**
     * Intentionally empty, because a comment holds no DbPost-backed data to refresh.
     */
    override fun updateWithPosts(posts: SparseArray<DbPost>, videoStatuses: SparseBooleanArray) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // The count goes before the items so the reader knows how many to read. A count of 0 gives
        // the empty range 1..0, so nothing is read.
        out.writeInt(medias.size)
        medias.forEach { out.writeParcelable(it, flags) }
        out.writeInt(parentId)
        out.writeString(content)
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        // createdBy is written inline after a 1/0 flag instead of through writeParcelable. The
        // reader must check the flag and then call User.CREATOR directly.
        if (createdBy == null) out.writeInt(0) else {
            out.writeInt(1)
            createdBy.writeToParcel(out, flags)
        }
        // writeParcelable records the class, so the reader uses readParcelable with a class
        // loader.
        out.writeParcelable(publishedBy, flags)
        out.writeInt(nbAnswers)
        out.writeInt(nbUps)
        out.writeInt(if (oneup) 1 else 0)
        if (post == null) out.writeInt(0) else {
            out.writeInt(1)
            post?.writeToParcel(out, flags)
        }
        // The parent is written recursively, so each ancestor in the chain is written out in full.
        if (parent == null) out.writeInt(0) else {
            out.writeInt(1)
            parent?.writeToParcel(out, flags)
        }
        out.writeString(status)
        out.writeInt(if (spoil) 1 else 0)
        // The transient fields are still parceled, so they survive being passed through a Parcel.
        out.writeInt(if (isLastAnswer) 1 else 0)
        out.writeInt(parentPostId)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR = object : Parcelable.Creator<Comment> {
            // Kotlin evaluates arguments left to right, so each read happens in the same order as
            // the writes. A nonzero parent flag makes this method call itself to rebuild the
            // parent.
            override fun createFromParcel(parcel: Parcel): Comment = Comment(
                    parcel.readInt(),
                    mutableListOf<Media<*>>().apply { for (i in 1..parcel.readInt()) add(parcel.readParcelable<Parcelable>(Comment::class.java.classLoader) as Media<*>) },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readSerializable() as ExpandInfo?,
                    parcel.readSerializable() as ExpandInfo?,
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(Comment::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else Post.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt()
            )

            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            override fun newArray(size: Int) = arrayOfNulls<Comment>(size)
        }
    }

}
