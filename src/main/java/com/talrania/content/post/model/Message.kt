/*
 * Defines a parcelable feed entry that carries its media, an optional creating user, an optional
 * publishing persona and a sequence of posts.
 */
package com.talrania.content.post.model

import android.os.Parcelable
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import kotlin.Pair as n_2
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import app.persona.feed.Feed
import app.persona.feed.PostsHolder
import kotlin.sequences.Sequence as i_2

interface Message : Parcelable, Feed, PostsHolder {
    val medias: List<Media<*>>
    val createdBy: User?
    val publishedBy: Persona?
    override val personas: i_2<Persona>
        get() = super<PostsHolder>.personas
    override val posts: i_2<Post>
    /**
     * Both persona members forward to PostsHolder's default implementations, while posts and
     * updateWithPosts must be supplied by each implementer.
     */
    override fun updateWithPersonaInfos(personaInfos: Map<n_2<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) =
    super<PostsHolder>.updateWithPersonaInfos(personaInfos, followersInfos)
    override fun updateWithPosts(posts: SparseArray<DbPost>, visibleFlags: SparseBooleanArray)
}
