/*
 * Carries registration data that is read from or written to JSON and also passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order, email through device_language, because a Parcel is read back in sequence with no
 * field names. Each nullable nested object, and the platforms list, is preceded by an int flag: 0
 * for null, 1 for present. device_language defaults to the default Locale's language code when no
 * value is given.
 */
package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate as Birthdate
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RegisterUser(
        val email: String? = null,
        @Json(name = "plain_password")
        val plainPassword:String? = null,
        @Json(name = "first_name")
        var firstName:String? = null,
        @Json(name = "last_name")
        var lastName: String? = null,
        var language: Language? = null,
        @Json(name = "birth_date")
        var birthDate: Birthdate? = null,
        var country : Country?=null,
        val dna: Dna? = null,
        val platforms: List<Platform>?=null,
        var device_language:String=Locale.getDefault().language
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterUser> = Creator()
    }

    class Creator : Parcelable.Creator<RegisterUser> {
            override fun createFromParcel(parcel: Parcel): RegisterUser {
               // Reads fields in exactly the order writeToParcel wrote them. The final
               // readString()!! relies on device_language always being written from a non-null
               // property.
               return RegisterUser(
                    email = parcel.readString(),
                    plainPassword = parcel.readString(),
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    language = parcel.readInt().takeIf { it != 0 }?.run {
                        // Runs only when the presence flag read just before is nonzero; a 0 flag
                        // yields null and reads no further bytes for this field.
                        Language.CREATOR.createFromParcel(parcel)
                    },
                    birthDate = parcel.readSerializable() as Birthdate?,
                    country = parcel.readInt().takeIf { it != 0 }?.run {
                        Country.CREATOR.createFromParcel(parcel)
                    },
                    dna = parcel.readInt().takeIf { it != 0 }?.run {
                        Dna.CREATOR.createFromParcel(parcel)
                    },
                    platforms = parcel.readInt().takeIf { it != 0 }?.run {
                        // The list is stored as its size followed by that many Platform entries.
                        // For example, 1, 2, item, item yields a two-element list.
                        val size = parcel.readInt()
                        ArrayList<Platform>(size).also {
                           repeat(size) {index ->
                               it.add(index, Platform.CREATOR.createFromParcel(parcel))
                           }
                        }
                    },
                    device_language = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RegisterUser?> {
                return arrayOfNulls(size)
            }
    }

    /**
     * Returning 0 reports that the parceled form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(email)
            writeString(plainPassword)
            writeString(firstName)
            writeString(lastName)
            when(language){
                null-> writeInt(0)
                else->{
                    writeInt(1)
                    // language is a var, so Kotlin cannot smart-cast it inside when and needs !!
                    // here. platforms is a val and is used directly below.
                    language!!.writeToParcel(out,flags)
                }
            }
            // A null birthDate is written as a null serializable, which the nullable cast on read
            // accepts.
            writeSerializable(birthDate)
            when(country){
                null-> writeInt(0)
                else->{
                    writeInt(1)
                    country!!.writeToParcel(out,flags)
                }
            }
            when(dna){
                null-> writeInt(0)
                else->{
                    writeInt(1)
                    dna!!.writeToParcel(out,flags)
                }
            }
            when(platforms){
                null-> writeInt(0)
                else->{
                    writeInt(1)
                    // The size goes before the items so createFromParcel knows how many Platform
                    // entries to read.
                    writeInt(platforms.size)
                    platforms.forEach {
                        it.writeToParcel(out,flags)
                    }
                }
            }

            writeString(device_language)
        }
    }

}
