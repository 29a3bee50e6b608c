/*
 * Describes an item that pairs an optional image with an optional post, and is indexed, parcelable
 * and a PostsHolder. Its posts sequence holds either zero or one element. Post updates go straight
 * to that post, while persona updates use the PostsHolder defaults.
 */
package com.talrania.content.post.model

import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.talrania.api.model.Indexed
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.util.image.model.Image
import app.persona.feed.PostsHolder
import kotlin.sequences.Sequence as LocaleSequence
import kotlin.Pair

interface ImageWithPost : Indexed<Int>, Parcelable, PostsHolder {
    val image: Image?
    val post: Post?
    override val posts: LocaleSequence<Post>
        get() = sequenceOf(post).filterNotNull()

    /**
     * Restated only to point at the PostsHolder default, which is what the personas getter returns
     * here.
     */
    override val personas: LocaleSequence<Persona>
        get() = super.personas

    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>,
                                        followersInfos: SparseIntArray) {
        super.updateWithPersonaInfos(personaInfos, followersInfos)
    }

    /**
     * Forwards the update to the held post when there is one; with no post the call does nothing.
     */
    override fun updateWithPosts(posts: SparseArray<DbPost>, videoStatuses: SparseBooleanArray) {
        post?.updateWithPosts(posts, videoStatuses)
    }
}
