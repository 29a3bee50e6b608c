/*
 * A photo model that Moshi decodes from JSON and that can be passed around as a Parcelable. paths
 * maps size keys to per-size paths. The internal constructor derives every Size entry from one
 * original path. hasContent looks only at the main path.
 */
package com.talrania.util.image.model

import android.os.Parcelable
import com.talrania.api.model.Indexed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.threeten.bp.OffsetDateTime

@Parcelize
@JsonClass(generateAdapter = true)
data class Photo(
    override val id: Int,
    val path: String?,
    val paths: Map<String, String> = emptyMap(),
    @Json(name = "created_at") val createdAt: OffsetDateTime? = null,
    @Json(name = "updated_at") val updatedAt: OffsetDateTime? = null
) : Image, Parcelable, Indexed<Int> {

    // Each size's path is the original path with its "-o" marker replaced by the size suffix
    internal constructor(id: Int, path: String) : this(id, path, Size.values().associate {
        // For example, "img-o.jpg" yields thumbnail→"img-t.jpg" and hd→"img-h.jpg". Every "-o" in
        // the path is replaced, not just the last one.
        it.key to path.replace("-o", "-${it.suffix}")
    })

    override fun hasContent() = !path.isNullOrBlank()

    companion object {
        const val MAX_SIZE = 1000
    }

    /**
     * key is the map key used in paths, and suffix replaces "-o"; HD uses MAX_SIZE as its size.
     */
    enum class Size(val key: String, val suffix: String, val size: Int) {
        THUMBNAIL("thumbnail", "t", 180),
        SMALL("small", "s", 293),
        LARGE("large", "l", 600),
        HD("hd", "h", MAX_SIZE)
    }
}
