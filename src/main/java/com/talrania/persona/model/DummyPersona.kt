/*
 * Provides one shared placeholder Persona whose id is -1 and whose other properties start null or
 * zero. Its var fields can still be set on that shared object. Parceling writes nothing, and
 * reading back returns the same object.
 */
package com.talrania.persona.model

import android.os.Parcel
import android.os.Parcelable
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import org.threeten.bp.OffsetDateTime as ExpandInfo

object DummyPersona : Persona {
    override val id: Int
        get() = -1

    override var currentUserRole: UserRole? = null
    override var isDisabled: Boolean? = null
    override var name: String? = null
    override val cover: Photo?
        get() = null
    override var avatar: Photo? = null
    override val description: String?
        get() = null
    override var createdBy: User? = null
    override val createdAt: ExpandInfo?
        get() = null
    override val updatedAt: ExpandInfo?
        get() = null
    override var nbUnread: Int = 0
    override var userCount: Int? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written because createFromParcel reads nothing back and returns this same object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    @JvmField
    val CREATOR = object : Parcelable.Creator<DummyPersona> {
        override fun createFromParcel(parcel: Parcel) = DummyPersona

        override fun newArray(size: Int): Array<DummyPersona?> = arrayOfNulls(size)
    }
}
