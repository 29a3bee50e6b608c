/*
 * Groups the options for opening a post composer, each with a default.
 */
package app.compose

import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona

data class PostCreationInfo(
    val post: Post? = null,
    val addPicture: Boolean = false,
    val repost: Boolean = false,
    val destination: Persona? = null
)
