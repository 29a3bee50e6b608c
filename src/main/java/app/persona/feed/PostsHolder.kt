/*
 * Describes a Feed built from posts. Its personas are the personas of all its posts, flattened in
 * post order. Persona info and follower counts are handed to each post in turn. Implementers
 * supply the post sequence and the update from stored posts and deleted flags.
 */
package app.persona.feed

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo

interface PostsHolder : Feed {
    val posts: Sequence<Post>

    fun updateWithPosts(posts: SparseArray<DbPost>, deleted: SparseBooleanArray)

    override val personas: Sequence<Persona>
        get() = posts
            .flatMap { it.personas }

    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        posts
            .forEach {
                it.updateWithPersonaInfos(personaInfos, followersInfos)
            }
    }
}
