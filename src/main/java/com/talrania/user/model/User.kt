package com.talrania.user.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import mentions.MentionDisplay
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.TaggablePersona
import com.talrania.persona.model.UserRole
import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.OffsetDateTime as k_2

@JsonClass(generateAdapter = true)
data class User(
        override val id: Int,
        @Json(name = "last_name") var lastName: String? = null,
        @Json(name = "first_name") var firstName: String? = null,
        var gender: String? = null,
        var email: String? = null,
        val password: String? = null,
        @Json(name = "photo") override var avatar: Photo? = null,
        override var cover: Photo? = null,
        @Json(name = "birth_date") val birthDate: f_2? = null,
        var language: Language? = null,
        val country: Country? = null,
        val city: String? = null,
        val role: String? = null,
        override val description: String? = null,
        val website: String? = null,
        val dna: Dna? = null,
        var platforms: List<Platform> = emptyList(),
        @Json(name = "gamer_tags") var gamerTags: List<GamerTag> = emptyList(),
        @Json(name = "nb_mutual_friends") val nbMutualFriends: Int? = null,
        @Json(name = "friend_role") var friendStatus: String? = null,
        @Json(name = "created_at") override val createdAt: k_2? = null,
        @Json(name = "updated_at") override val updatedAt: k_2? = null,
        var device_language: Language? = null,
        @Json(name = "is_disabled") override var isDisabled: Boolean? = null,
        @Json(name = "nb_friends") var nbFriends: Int = 0,
        @Json(name = "nb_pros") var nbPros: Int = 0,
        @Json(name = "nb_posts") var nbPosts: Int = 0,
        @Json(name = "nb_games") var nbGames: Int = 0,
        @Json(name = "nb_groups") var nbGroups: Int = 0,
        @Json(name = "nb_upped_posts") var nbUps: Int = 0,
        @Json(name = "nb_total_upped_posts") var upPostCount: Int? = 0,
        @Json(name = "nb_unread_pro") var nbUnreadPro: Int = 0,
        @Json(name = "nb_unread_group") var nbUnreadGroup: Int = 0,
        @Json(name = "nb_unread_game") var nbUnreadGame: Int = 0,
        var nbGroupsGamemaster: Int? = null,
        @Json(name = "nb_unread") override var nbUnread: Int = 0,
        @Json(name = "is_blocked") var isBlocked: Boolean? = null
) : TaggablePersona {

    // Declared outside the constructor, so it is left out of equals, hashCode and toString. It is
    // also not written to the parcel, so it comes back as null after a parcel round trip.
    override var currentUserRole: UserRole? = null
    // Fixed to USER. toPersonaInfo sends it as the profile type, and updateWithPersonaInfos uses
    // the same constant to build its lookup key.
    override val profileType: String = USER

    // Like currentUserRole, it is not compared, hashed or parcelled, and it is lost when the
    // object is rebuilt from a parcel.
    override var createdBy: User? = null

    // Computed again on every read from the FULL display mode, so it follows later changes to the
    // names.
    override val listDisplayTitle: String
        get() = getTextForDisplayMode(MentionDisplay.DisplayMode.FULL)

    // Reads nbMutualFriends. The setter discards the value, so assigning userCount has no effect.
    override var userCount: Int?
        get() = nbMutualFriends
        set(value) {}

    // Derived from firstName and lastName on every read. Its setter also discards the value, so
    // the name can only change through firstName and lastName.
    override var name: String?
        get() {
            // Both present, for example "Ana" and "Lopez", gives "Ana Lopez". Only one present
            // gives that one alone. Both null gives null.
            return if (firstName != null && lastName != null) {
                "$firstName $lastName"
            } else firstName ?: lastName
        }
        set(value) {}

    // Refreshes the names, avatar and friend status from a shared map of persona info. When the
    // map has no entry for this user, nothing changes.
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        // The key pairs USER with this id, so entries for other profile types that share the same
        // numeric id are not matched.
        personaInfos[USER to id]?.let {
            // The split is on a single space character. A double space therefore produces an empty
            // part: "Ana  Lopez" becomes three parts.
            val names: List<String>? = it.name?.split(' ')
            // "Ana Lopez" has two parts, giving first "Ana" and last "Lopez". "Ana" has one part
            // and "Ana de Lopez" has three, so the whole string becomes firstName and lastName is
            // null. A null name clears both fields.
            val (firstName, lastName) = when (names?.size) {
                null -> null to null
                2 -> names[0] to names[1]
                else -> it.name to null
            }

            // Both fields are overwritten even with null, so an entry with no name erases names
            // set earlier.
            this.firstName = firstName
            this.lastName = lastName
            // A null avatarPath clears the avatar. Otherwise a new Photo with id -1 replaces the
            // old one, so a later id-based comparison of avatars sees a different id.
            avatar = it.avatarPath?.let { Photo(-1, it) }
            // The persona entry's role is copied into friendStatus, replacing whatever the server
            // JSON set.
            friendStatus = it.role
        }
    }

    // A case-insensitive prefix test, applied to each name on its own. A null name counts as no
    // match. For example, "an" matches firstName "Ana", but "Ana L" does not match anything
    // because the full name is never tested.
    override fun startsWith(query: String): Boolean = firstName?.startsWith(query, ignoreCase = true) ?: false || lastName?.startsWith(query, ignoreCase = true) ?: false

    // includeDetails is ignored, so both flag values give the same result.
    override fun toPersonaInfo(includeDetails: Boolean): PersonaInfo = toPersonaInfo()

    // Uses the combined name from the name getter. updateWithPersonaInfos can split that name back
    // into firstName and lastName only when it holds exactly one space.
    fun toPersonaInfo() = PersonaInfo(profileType, id, name, avatar, friendStatus, false, nbUnread)

    // USER is both the profileType value and the first part of the persona lookup key.
    companion object {
        const val USER = "user"
        const val FRIEND = "friend"
        const val PENDING = "pending"
        const val NONE = "none"
        const val MALE = "male"
        const val FEMALE = "female"

        // @JvmField makes CREATOR a static Java field. Android's Parcel looks up a field with that
        // name when it rebuilds a Parcelable.
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

    // Reads fields in exactly the order writeToParcel writes them. A nullable object or number is
    // read as an int flag first: 0 means null, and anything else means the value follows. Lists
    // are read as a count followed by that many elements.
    class Creator : Parcelable.Creator<User> {
        /**
         * Each argument is read in place and passed by position, so one read out of place shifts
         * every later field. For a list, (1..count) is empty when count is 0. A count of 2 reads
         * two elements. Nullable booleans read a flag and then an int, where any value other than
         * 0 means true.
         */
        override fun createFromParcel(parcel: Parcel) = User(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(parcel),
                parcel.readSerializable() as f_2?,
                if (parcel.readInt() == 0) null else Language.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Dna.CREATOR.createFromParcel(parcel),
                (1..parcel.readInt()).map { Platform.CREATOR.createFromParcel(parcel) },
                (1..(parcel.readInt())).map { GamerTag.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as k_2?,
                parcel.readSerializable() as k_2?,
                if (parcel.readInt() == 0) null else Language.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<User?>(size)
    }

    // Lists every constructor property in declaration order, including email and password.
    // currentUserRole and createdBy are not included.
    override fun toString(): String {
        return "User(id=$id, lastName=$lastName, firstName=$firstName, gender=$gender, email=$email, password=$password, avatar=$avatar, cover=$cover, birthDate=$birthDate, language=$language, country=$country, city=$city, role=$role, description=$description, website=$website, dna=$dna, platforms=$platforms, gamerTags=$gamerTags, nbMutualFriends=$nbMutualFriends, friendStatus=$friendStatus, createdAt=$createdAt, updatedAt=$updatedAt, device_language=$device_language, isDisabled=$isDisabled, nbFriends=$nbFriends, nbPros=$nbPros, nbPosts=$nbPosts, nbGames=$nbGames, nbGroups=$nbGroups, nbUps=$nbUps, upPostCount=$upPostCount, nbUnreadPro=$nbUnreadPro, nbUnreadGroup=$nbUnreadGroup, nbUnreadGame=$nbUnreadGame, nbGroupsGamemaster=$nbGroupsGamemaster, nbUnread=$nbUnread, isBlocked=$isBlocked)"
    }


    // Compares every constructor property one by one and stops at the first difference.
    // currentUserRole and createdBy are not compared, and hashCode uses the same set of
    // properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (lastName != other.lastName) return false
        if (firstName != other.firstName) return false
        if (gender != other.gender) return false
        if (email != other.email) return false
        if (password != other.password) return false
        if (avatar != other.avatar) return false
        if (cover != other.cover) return false
        if (birthDate != other.birthDate) return false
        if (language != other.language) return false
        if (country != other.country) return false
        if (city != other.city) return false
        if (role != other.role) return false
        if (description != other.description) return false
        if (website != other.website) return false
        if (dna != other.dna) return false
        if (platforms != other.platforms) return false
        if (gamerTags != other.gamerTags) return false
        if (nbMutualFriends != other.nbMutualFriends) return false
        if (friendStatus != other.friendStatus) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (device_language != other.device_language) return false
        if (isDisabled != other.isDisabled) return false
        if (nbFriends != other.nbFriends) return false
        if (nbPros != other.nbPros) return false
        if (nbPosts != other.nbPosts) return false
        if (nbGames != other.nbGames) return false
        if (nbGroups != other.nbGroups) return false
        if (nbUps != other.nbUps) return false
        if (upPostCount != other.upPostCount) return false
        if (nbUnreadPro != other.nbUnreadPro) return false
        if (nbUnreadGroup != other.nbUnreadGroup) return false
        if (nbUnreadGame != other.nbUnreadGame) return false
        if (nbGroupsGamemaster != other.nbGroupsGamemaster) return false
        if (nbUnread != other.nbUnread) return false
        if (isBlocked != other.isBlocked) return false

        return true
    }

    // A looser overload that is chosen only when equals is called directly with an argument typed
    // as User or User?. Hash-based collections call equals(Any?) instead. Avatar and cover are
    // matched by id alone, and country by code alone. All the counters, device_language and
    // isBlocked are skipped. So two users that differ only in nbUnread are equal here but unequal
    // under equals(Any?). A null argument gives false.
    fun equals(other: User?): Boolean {
        return other !=null && id == other.id &&
                lastName == other.lastName &&
                firstName == other.firstName &&
                gender == other.gender &&
                email == other.email &&
                password == other.password &&
                // Only compare Ids
                avatar?.id == other.avatar?.id &&
                cover?.id == other.cover?.id &&
                birthDate == other.birthDate &&
                language == other.language &&
                country?.code == other.country?.code &&
                city == other.city &&
                role == other.role &&
                description == other.description &&
                website == other.website &&
                dna == other.dna &&
                platforms == other.platforms &&
                gamerTags == other.gamerTags &&
                nbMutualFriends == other.nbMutualFriends &&
                friendStatus == other.friendStatus &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt &&
                isDisabled == other.isDisabled
    }

    // Combines the same properties as equals(Any?), multiplying by 31 at each step and using 0 for
    // null. Objects that are equal there get the same hash. Int overflow wraps around without an
    // error.
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (dna?.hashCode() ?: 0)
        result = 31 * result + platforms.hashCode()
        result = 31 * result + gamerTags.hashCode()
        result = 31 * result + (nbMutualFriends?.hashCode() ?: 0)
        result = 31 * result + (friendStatus?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (device_language?.hashCode() ?: 0)
        result = 31 * result + (isDisabled?.hashCode() ?: 0)
        result = 31 * result + nbFriends
        result = 31 * result + nbPros
        result = 31 * result + nbPosts
        result = 31 * result + nbGames
        result = 31 * result + nbGroups
        result = 31 * result + nbUps
        result = 31 * result + (upPostCount?.hashCode() ?: 0)
        result = 31 * result + nbUnreadPro
        result = 31 * result + nbUnreadGroup
        result = 31 * result + nbUnreadGame
        result = 31 * result + (nbGroupsGamemaster?.hashCode() ?: 0)
        result = 31 * result + nbUnread
        result = 31 * result + (isBlocked?.hashCode() ?: 0)
        return result
    }

    // Returns 0 because no file descriptors or other special objects are written.
    override fun describeContents() = 0

    // The write order must match the argument order in Creator.createFromParcel. A new field needs
    // the same position in the constructor, here and in the reader.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(lastName)
        out.writeString(firstName)
        out.writeString(gender)
        out.writeString(email)
        out.writeString(password)
        // Writes a presence flag first, 1 followed by the Photo's own parcel data or 0 alone. The
        // reader checks this flag before it reads a Photo.
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar!!.writeToParcel(out, flags)
        }
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover!!.writeToParcel(out, flags)
        }
        // No flag is written here because writeSerializable writes null itself, and
        // readSerializable then returns null, which the reader's nullable cast accepts.
        out.writeSerializable(birthDate)
        if (language == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            language!!.writeToParcel(out, flags)
        }
        if (country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            country!!.writeToParcel(out, flags)
        }
        out.writeString(city)
        out.writeString(role)
        out.writeString(description)
        out.writeString(website)
        if (dna == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dna!!.writeToParcel(out, flags)
        }
        // The size comes first so the reader knows how many elements to read. An empty list writes
        // only 0.
        out.writeInt(platforms.size)
        for (it in platforms) it.writeToParcel(out, flags)
        out.writeInt(gamerTags.size)
        for (it in gamerTags) it.writeToParcel(out, flags)
        // Written as a flag and then the value. Because nbMutualFriends is a val, the null check
        // lets it be used directly without !!.
        if (nbMutualFriends == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nbMutualFriends)
        }
        out.writeString(friendStatus)
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        if (device_language == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            device_language!!.writeToParcel(out, flags)
        }
        // A nullable Boolean is stored as a flag and then 1 or 0. The reader rebuilds it with
        // readInt() != 0.
        if (isDisabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDisabled == true) 1 else 0)
        }
        out.writeInt(nbFriends)
        out.writeInt(nbPros)
        out.writeInt(nbPosts)
        out.writeInt(nbGames)
        out.writeInt(nbGroups)
        out.writeInt(nbUps)
        // upPostCount defaults to 0 but may still be set to null from JSON, so it gets a flag even
        // though the counters around it do not.
        if (upPostCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(upPostCount!!)
        }
        out.writeInt(nbUnreadPro)
        out.writeInt(nbUnreadGroup)
        out.writeInt(nbUnreadGame)
        if (nbGroupsGamemaster == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(nbGroupsGamemaster!!)
        }
        out.writeInt(nbUnread)
        // isBlocked is the last field written and the last constructor argument the reader fills.
        if (isBlocked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBlocked == true) 1 else 0)
        }

    }
}
