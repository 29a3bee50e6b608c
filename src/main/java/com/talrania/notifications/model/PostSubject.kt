/*
 * Wraps a Post as a notification subject that also serves as a PostsHolder. Feed refresh code can
 * then update the post's persona info and post data through it. Moshi generates its JSON adapter
 * from the annotation.
 */
package com.talrania.notifications.model

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.squareup.moshi.JsonClass
import app.persona.feed.PostsHolder

@JsonClass(generateAdapter = true)
data class PostSubject(
        override val element: Post
) : NotificationSubject<Post>, PostsHolder {

    /**
     * This is read from element once, at construction, not on every access.
     */
    override val posts = element.posts

    override fun updateWithPersonaInfos(
            personaInfos: Map<Pair<String, Int>, PersonaInfo>,
            followersInfos: SparseIntArray
    ) {
        // This uses the PostsHolder default implementation over posts rather than forwarding to
        // element.
        super<PostsHolder>.updateWithPersonaInfos(personaInfos, followersInfos)
    }


    override fun updateWithPosts(posts: SparseArray<DbPost>, videoStatuses: SparseBooleanArray) {
        // Unlike the persona update, post and video-status updates go straight to the wrapped
        // Post.
        element.updateWithPosts(posts, videoStatuses)
    }

    override val personas: Sequence<Persona>
        get() = super<PostsHolder>.personas

}
