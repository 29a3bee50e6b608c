package com.talrania.util.image.model

import android.os.Parcelable
import com.talrania.api.model.Indexed

/**
 * Parcelable so it can be passed between components, and indexed by an Int key.
 */
interface Image : Parcelable, Indexed<Int> {
    fun hasContent(): Boolean
}
