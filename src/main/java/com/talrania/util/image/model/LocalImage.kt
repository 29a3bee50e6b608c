/*
 * An image backed by a local File; it always reports having content and carries a fixed id of -1.
 */
package com.talrania.util.image.model

import java.io.File
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalImage(val file: File) : Image {

    @IgnoredOnParcel
    override val id: Int = -1

    override fun hasContent() = true
}
