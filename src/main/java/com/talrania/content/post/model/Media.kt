package com.talrania.content.post.model

import android.os.Parcelable
import com.talrania.api.model.Indexed

/**
 * Abstract class for the media data model that is used on the api. The class is marked to be parcelable
 * for instance sharing.
 */
interface Media<T : Parcelable?> : Parcelable, Indexed<Int> {

    /**
     * Narrows the Indexed ID type to Int.
     */
    override val id: Int

    /**
     * The media content of the model.
     */
    val media: T?

    /**
     * Static holder of the media type constants of a [Media].
     */
    companion object {
        const val LINK = "link"

        const val PHOTO = "photo"

        const val PROFILE = "profile"

        const val USER = "user"

        const val VIDEO = "video"
    }

}
