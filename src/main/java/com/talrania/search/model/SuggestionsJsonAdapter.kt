/*
 * Converts Suggestions to and from a JSON object with the keys groups, pros, games and users,
 * delegating each list to a Moshi list adapter. fromJson records which keys appeared in a bit
 * mask. When all four are present it calls the normal constructor; otherwise it calls the Kotlin
 * defaults constructor, and the mask tells that constructor which parameters fall back to empty
 * lists.
 */
package com.talrania.search.model

import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestionsJsonAdapter(moshi: Moshi) : JsonAdapter<Suggestions>() {

    /**
     * The index of each name here is the value selectName returns, and the when branches below
     * depend on it.
     */
    private val options = JsonReader.Options.of("groups", "pros", "games", "users")

    private val listOfGroupAdapter = moshi.adapter<List<Group>>(
        Types.newParameterizedType(List::class.java, Group::class.java),
        emptySet(), "groups"
    )

    private val listOfProAdapter = moshi.adapter<List<Pro>>(
        Types.newParameterizedType(List::class.java, Pro::class.java),
        emptySet(), "pros"
    )

    private val listOfGameAdapter = moshi.adapter<List<Game>>(
        Types.newParameterizedType(List::class.java, Game::class.java),
        emptySet(), "games"
    )

    private val listOfUserAdapter = moshi.adapter<List<User>>(
        Types.newParameterizedType(List::class.java, User::class.java),
        emptySet(), "users"
    )

    /**
     * Cached reflective constructor; concurrent callers at worst each look it up once before the
     * cache is set.
     */
    @Volatile
    private var constructorRef: Constructor<Suggestions>? = null

    override fun fromJson(reader: JsonReader): Suggestions {
        reader.beginObject()
        var groups: List<Group>? = null
        var pros: List<Pro>? = null
        var games: List<Game>? = null
        var users: List<User>? = null
        // All bits start set, and each key that is read clears its own bit (groups 1, pros 2,
        // games 4, users 8).
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than replaced by the default.
                    groups = listOfGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groups",
                        "groups", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    pros = listOfProAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pros",
                        "pros", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    games = listOfGameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "games",
                        "games", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    users = listOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "users",
                        "users", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when all four low bits were cleared. If only groups and users are
        // present, the mask is 0xfffffff6, so this check fails and the defaults path runs.
        return if (mask0 == 0xfffffff0.toInt()) {
            Suggestions(groups as List<Group>, pros as List<Pro>, games as List<Game>, users as List<User>)
        } else {
            // The trailing Int and marker parameters match the synthetic constructor Kotlin
            // generates for default arguments.
            val localConstructor = constructorRef ?:
                    Suggestions::class.java.getDeclaredConstructor(
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Unset lists are passed as null; their set mask bits make the constructor substitute
            // emptyList().
            localConstructor.newInstance(groups, pros, games, users, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Suggestions?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Always writes all four keys in a fixed order, including empty lists.
        writer.beginObject()
        writer.name("groups")
        listOfGroupAdapter.toJson(writer, value.groups)
        writer.name("pros")
        listOfProAdapter.toJson(writer, value.pros)
        writer.name("games")
        listOfGameAdapter.toJson(writer, value.games)
        writer.name("users")
        listOfUserAdapter.toJson(writer, value.users)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 is the exact length of "GeneratedJsonAdapter(Suggestions)".
        return StringBuilder(33).apply { append("GeneratedJsonAdapter("); append("Suggestions"); append(')') }.toString()
    }
}
