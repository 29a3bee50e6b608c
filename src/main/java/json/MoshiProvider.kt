/*
 * Builds one Moshi instance on first use and hands it to every caller through get. Besides the
 * value adapters, it registers four polymorphic factories, one each for Persona, TagChoice, Media
 * and NotificationSubject. Each reads the "type" key of a JSON object to choose the concrete
 * class, and writes the subclass's label into that key when serializing.
 */
package json

import app.fcm.payload.FirebaseMessagePayloadAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.ProfileMedia
import com.talrania.content.post.model.UserMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.notifications.model.CommentSubject
import com.talrania.notifications.model.NotificationSubject
import com.talrania.notifications.model.PostSubject
import com.talrania.notifications.model.ProfileSubject
import com.talrania.notifications.model.UserSubject
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.GameTag
import com.talrania.persona.model.GroupTag
import com.talrania.persona.model.ProTag
import com.talrania.persona.model.TagChoice
import com.talrania.persona.model.UserTag
import com.talrania.user.model.User
import com.talrania.util.json.EscapedTextAdapter
import com.talrania.util.json.IntToBooleanAdapter
import com.talrania.util.json.LocalDateAdapter
import com.talrania.util.json.LongToDateAdapter
import com.talrania.util.json.ProfileToGameAdapter
import com.talrania.util.json.ProfileToGroupAdapter
import com.talrania.util.json.ProfileToProAdapter
import com.talrania.util.json.StringToRoleAdapter
import com.talrania.util.json.TimeAdapter

/**
 * The app's shared Moshi instance: API answers, request bodies, stored JSON and push payloads.
 * Models have their own XxxJsonAdapter classes (found by Moshi by name); this adds the value
 * adapters of com.talrania.util.json and picks the concrete class of the model interfaces by the
 * "type" key of their JSON.
 */
object MoshiProvider {

    /**
     * Kotlin's lazy delegate runs this block once, on the first get call. In its default
     * synchronized mode, threads racing on that first call still share a single instance.
     */
    private val moshi: Moshi by lazy {
        // Moshi consults added adapters and factories in the order they are added, before its
        // built-in ones, so an earlier entry wins when two can handle the same type. Each
        // polymorphic factory is keyed by its own base type, so reusing User.USER in three of them
        // does not clash. With no fallback set, a "type" value missing from a factory's list makes
        // reading fail with a JsonDataException. For example, {"type":"post"} read as
        // NotificationSubject yields a PostSubject.
        Moshi.Builder()
            .add(IntToBooleanAdapter.instance)
            .add(LongToDateAdapter.instance)
            .add(EscapedTextAdapter.instance)
            .add(StringToRoleAdapter.instance)
            .add(TimeAdapter.instance)
            .add(LocalDateAdapter.instance)
            .add(ProfileToGameAdapter)
            .add(ProfileToGroupAdapter)
            .add(ProfileToProAdapter)
            .add(FirebaseMessagePayloadAdapterFactory)
            // Persona.createLight's type names
            .add(
                PolymorphicJsonAdapterFactory.of(Persona::class.java, "type")
                    .withSubtype(User::class.java, User.USER)
                    .withSubtype(Game::class.java, Persona.GAME)
                    .withSubtype(Group::class.java, Persona.GROUP)
                    .withSubtype(Pro::class.java, Persona.PRO)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(TagChoice::class.java, "type")
                    .withSubtype(UserTag::class.java, User.USER)
                    .withSubtype(GameTag::class.java, Persona.GAME)
                    .withSubtype(GroupTag::class.java, Persona.GROUP)
                    .withSubtype(ProTag::class.java, Persona.PRO)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(Media::class.java, "type")
                    .withSubtype(LinkMedia::class.java, Media.LINK)
                    .withSubtype(PhotoMedia::class.java, Media.PHOTO)
                    .withSubtype(ProfileMedia::class.java, Media.PROFILE)
                    .withSubtype(UserMedia::class.java, Media.USER)
                    .withSubtype(VideoMedia::class.java, Media.VIDEO)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(NotificationSubject::class.java, "type")
                    .withSubtype(CommentSubject::class.java, "comment")
                    .withSubtype(PostSubject::class.java, "post")
                    .withSubtype(ProfileSubject::class.java, "profile")
                    .withSubtype(UserSubject::class.java, User.USER)
            )
            .build()
    }

    /**
     * JvmStatic lets Java callers write MoshiProvider.get() without going through INSTANCE.
     */
    @JvmStatic
    fun get(): Moshi = moshi
}
