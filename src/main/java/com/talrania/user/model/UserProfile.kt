/*
 * Models a user profile that Moshi builds from JSON with a generated adapter, that is passed
 * between Android components as a hand-written Parcelable, and that acts as a Persona and a feed
 * item. Snake_case keys map onto the constructor properties. The display name is computed from the
 * two name parts. Two update methods change the name, avatar, friend role or counters in place
 * from lookup results. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order with the same presence flags, so any field change has to be made in both.
 */
package com.talrania.user.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.UserRole
import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.persona.feed.Feed as a_2
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.OffsetDateTime as k_2

/**
 * Equality, hashCode and copy use only the constructor properties, so createdBy, currentUserRole
 * and the derived name never affect equals.
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
    override val id: Int,
    @Json(name = "last_name")
    var lastName: String? = null,
    @Json(name = "first_name")
    var firstName: String? = null,
    val gender: String? = null,
    var language: Language? = null,
    val email: String? = null,
    @Json(name = "photo")
    override var avatar: Photo? = null,
    override var cover: Photo? = null,
    @Json(name = "birth_date")
    val birthDate: f_2? = null,
    val dna: Dna? = null,
    val city: String? = null,
    val country: Country? = null,
    val website: String? = null,
    override val description: String? = null,
    @Json(name = "nb_friends")
    override var userCount: Int? = null,
    @Json(name = "nb_games")
    var gameCount: Int? = 0,
    @Json(name = "nb_groups")
    var groupCount: Int? = 0,
    @Json(name = "nb_pros")
    var proCount: Int? = 0,
    @Json(name = "nb_posts")
    var postCount: Int = 0,
    @Json(name = "nb_upped_posts")
    var upCount: Int? = 0,
    @Json(name = "nb_total_upped_posts")
    var upPostCount: Int? = 0,
    @Json(name = "nb_unread_pro")
    var nbUnreadPro: Int = 0,
    @Json(name = "nb_unread_group")
    var nbUnreadGroup: Int = 0,
    @Json(name = "nb_unread_game")
    var nbUnreadGame: Int = 0,
    @Json(name = "common_games")
    val commonGames: List<Game> = emptyList(),
    @Json(name = "gamer_tags")
    val gamertags: List<GamerTag> = emptyList(),
    val platforms: List<Platform> = emptyList(),
    @Json(name = "friend_role")
    var friendStatus: String? = null,
    @Json(name = "created_at")
    override val createdAt: k_2? = null,
    @Json(name = "updated_at")
    override val updatedAt: k_2? = null,
    @Json(name = "is_disabled")
    override var isDisabled: Boolean? = null,
    @Json(name = "nb_unread")
    override var nbUnread: Int = 0
) : Persona, a_2, Parcelable {

    // Set only from code and never written to the parcel, so a profile rebuilt by CREATOR has null
    // here.
    override var createdBy: User? = null
    // Supplies the role that toUser passes on; like createdBy it is not parceled and starts null.
    override var currentUserRole: UserRole? = null
    // Built once at construction and holds only this instance; a copy() gets its own sequence that
    // holds the copy.
    override val personas: Sequence<UserProfile> = sequenceOf(this)

    // Matches the literal "user" key that updateWithPersonaInfos uses to find this profile's
    // entry.
    override val profileType: String = "user"

    // The name is derived from first and last name; setting it has no effect.
    override var name: String?
        get() {
            // For example, "Ana" and "Lopez" give "Ana Lopez", only lastName "Lopez" gives
            // "Lopez", and both null give null.
            return when {
                firstName != null && lastName != null -> "$firstName $lastName"
                firstName != null -> firstName
                else -> lastName
            }
        }
        set(value) {}

    // Passes the derived name, avatar, friend status and nbUnread together with a constant false;
    // no counters are included.
    fun toPersonaInfo(): PersonaInfo {
        return PersonaInfo(profileType, id, name, avatar, friendStatus, false, nbUnread)
    }

    // Ignores full and returns the same summary as the no-argument overload.
    override fun toPersonaInfo(full: Boolean): PersonaInfo {
        return toPersonaInfo()
    }

    // Copies identity and profile details into a User; counters, unread totals, friendStatus,
    // commonGames and isDisabled are not carried over, and role is null unless currentUserRole has
    // been set.
    fun toUser(): User {
        return User(
            id = id,
            lastName = lastName,
            firstName = firstName,
            gender = gender,
            email = email,
            avatar = avatar,
            cover = cover,
            birthDate = birthDate,
            language = language,
            country = country,
            city = city,
            role = currentUserRole?.role,
            description = description,
            website = website,
            dna = dna,
            platforms = platforms,
            gamerTags = gamertags,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    // Looks up the entry keyed by ("user", id), and nothing changes if there is none. Otherwise
    // the name is split on single spaces: "Ana Lopez" sets firstName Ana and lastName Lopez, while
    // "Ana" or "Ana Maria Lopez" put the whole string in firstName and clear lastName, so name
    // then returns it unchanged.
    override fun updateWithPersonaInfos(
        personaInfos: Map<Pair<String, Int>, PersonaInfo>,
        followersInfos: SparseIntArray
    ) {
        personaInfos["user" to id]?.let { data ->
            val username = data.name?.split(' ')

            when {
                // A null name clears both parts, so the derived name becomes null.
                username == null -> {
                    firstName = null
                    lastName = null
                }
                username.size == 2 -> {
                    firstName = username[0]
                    lastName = username[1]
                }
                else -> {
                    firstName = data.name
                    lastName = null
                }
            }

            // A null avatar path clears the avatar; otherwise a new Photo is built from the path.
            avatar = data.avatarPath?.let { Photo(-1, it) }
            // The looked-up role is stored as friendStatus, which toPersonaInfo later reports.
            friendStatus = data.role
        }
    }

    // Overwrites the seven profile counters; nbUnread and the three per-type unread counters are
    // left unchanged.
    fun updateWithUserInfos(userInfo: UserProfileInfo) {
        userCount = userInfo.userCount
        gameCount = userInfo.gameCount
        groupCount = userInfo.groupCount
        proCount = userInfo.proCount
        postCount = userInfo.postCount
        upCount = userInfo.upCount
        upPostCount = userInfo.upPostCount
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int = 0

    // Nullable objects and boxed numbers are written as a lone 0 flag, or as a 1 flag followed by
    // the value; createFromParcel treats any non-zero flag as present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeString(gender)
        if (language == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            language!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        if (avatar == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            avatar!!.writeToParcel(parcel, flags)
        }
        if (cover == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            cover!!.writeToParcel(parcel, flags)
        }
        // Dates go through Java serialization, which writes null without a separate flag.
        parcel.writeSerializable(birthDate)
        if (dna == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            dna.writeToParcel(parcel, flags)
        }
        parcel.writeString(city)
        if (country == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        }
        parcel.writeString(website)
        parcel.writeString(description)
        // The counters are nullable Ints, so each needs its own flag: 5 is written as 1 then 5,
        // and null as a lone 0.
        if (userCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(userCount!!)
        }
        if (gameCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(gameCount!!)
        }
        if (groupCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groupCount!!)
        }
        if (proCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(proCount!!)
        }
        // postCount and the unread counters are non-null Ints and are written bare, with no flag.
        parcel.writeInt(postCount)
        if (upCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(upCount!!)
        }
        if (upPostCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(upPostCount!!)
        }
        parcel.writeInt(nbUnreadPro)
        parcel.writeInt(nbUnreadGroup)
        parcel.writeInt(nbUnreadGame)
        // Each list is written as its size followed by its elements, so an empty list costs one
        // int; the reader uses the size to know how many elements to read.
        parcel.writeInt(commonGames.size)
        commonGames.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(gamertags.size)
        gamertags.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(platforms.size)
        platforms.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(friendStatus)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        // Three states: null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (isDisabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDisabled!!) 1 else 0)
        }
        parcel.writeInt(nbUnread)
    }

    // Named CREATOR so that the companion is exposed as the static CREATOR field that Android's
    // Parcel looks up when unparceling this class.
    companion object CREATOR : Parcelable.Creator<UserProfile> {

        /**
         * Reads fields in the exact order writeToParcel wrote them; any mismatch shifts every
         * later read onto the wrong data.
         */
        override fun createFromParcel(parcel: Parcel): UserProfile {
            val id = parcel.readInt()
            val lastName = parcel.readString()
            val firstName = parcel.readString()
            val gender = parcel.readString()

            // Any non-zero flag means a value follows, mirroring the 1 written by writeToParcel.
            val language = when (parcel.readInt()) {
                0 -> null
                else -> Language.CREATOR.createFromParcel(parcel)
            }

            val email = parcel.readString()

            // parcelableCreator finds Photo's Parcelable creator through its reified type.
            val avatar = when (parcel.readInt()) {
                0 -> null
                else -> parcelableCreator<Photo>().createFromParcel(parcel)
            }

            val cover = when (parcel.readInt()) {
                0 -> null
                else -> parcelableCreator<Photo>().createFromParcel(parcel)
            }

            // The nullable cast accepts a null date written by writeSerializable.
            val birthDate = parcel.readSerializable() as f_2?

            val dna = when (parcel.readInt()) {
                0 -> null
                else -> Dna.CREATOR.createFromParcel(parcel)
            }

            val city = parcel.readString()

            val country = when (parcel.readInt()) {
                0 -> null
                else -> Country.CREATOR.createFromParcel(parcel)
            }

            val website = parcel.readString()
            val description = parcel.readString()

            val userCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val gameCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val groupCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val proCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            // Read without a flag, matching the bare write.
            val postCount = parcel.readInt()

            val upCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val upPostCount = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }

            val nbUnreadPro = parcel.readInt()
            val nbUnreadGroup = parcel.readInt()
            val nbUnreadGame = parcel.readInt()

            // Each list is rebuilt as a new ArrayList by reading exactly the stored number of
            // elements.
            val commonGamesSize = parcel.readInt()
            val commonGames = arrayListOf<Game>()
            for (i in 0 until commonGamesSize) commonGames.add(Game.CREATOR.createFromParcel(parcel))

            val gamerTagsSize = parcel.readInt()
            val gamertags = arrayListOf<GamerTag>()
            for (i in 0 until gamerTagsSize) gamertags.add(GamerTag.CREATOR.createFromParcel(parcel))

            val platformsSize = parcel.readInt()
            val platforms = arrayListOf<Platform>()
            for (i in 0 until platformsSize) platforms.add(Platform.CREATOR.createFromParcel(parcel))

            val friendStatus = parcel.readString()
            val createdAt = parcel.readSerializable() as k_2?
            val updatedAt = parcel.readSerializable() as k_2?

            val isDisabled = when (parcel.readInt()) {
                // A flag of 0 gives null; otherwise the next int is compared with zero, so 1 then
                // 0 reads back as false.
                0 -> null
                else -> parcel.readInt() != 0
            }

            val nbUnread = parcel.readInt()

            // Arguments are positional and must follow the constructor's parameter order;
            // createdBy and currentUserRole keep their null defaults.
            return UserProfile(
                id,
                lastName,
                firstName,
                gender,
                language,
                email,
                avatar,
                cover,
                birthDate,
                dna,
                city,
                country,
                website,
                description,
                userCount,
                gameCount,
                groupCount,
                proCount,
                postCount,
                upCount,
                upPostCount,
                nbUnreadPro,
                nbUnreadGroup,
                nbUnreadGame,
                commonGames,
                gamertags,
                platforms,
                friendStatus,
                createdAt,
                updatedAt,
                isDisabled,
                nbUnread
            )
        }

        /**
         * Returns an array of nulls of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)

    }
}
