/*
 * Reads and writes SearchResults as a JSON object with groups, pros, games and users keys. A
 * SearchResult adapter for that section's persona type handles each value. The constructor builds
 * those four adapters once from Moshi. Reading fills local slots by name and then builds the
 * object, and writing emits the keys in a fixed order.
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

class SearchResultsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResults>() {

    private val options: JsonReader.Options = JsonReader.Options.of("groups", "pros", "games",
      "users")

    /**
     * The concrete type argument, for example Group, is what the SearchResult adapter receives as
     * its single element type.
     */
    private val searchResultOfGroupAdapter: JsonAdapter<SearchResult<Group>> = moshi.adapter(Types.newParameterizedType(SearchResult::class.java, Group::class.java), emptySet(), "groups")

    private val searchResultOfProAdapter: JsonAdapter<SearchResult<Pro>> = moshi.adapter(Types.newParameterizedType(SearchResult::class.java, Pro::class.java), emptySet(), "pros")

    private val searchResultOfGameAdapter: JsonAdapter<SearchResult<Game>> = moshi.adapter(Types.newParameterizedType(SearchResult::class.java, Game::class.java), emptySet(), "games")

    private val searchResultOfUserAdapter: JsonAdapter<SearchResult<User>> = moshi.adapter(Types.newParameterizedType(SearchResult::class.java, User::class.java), emptySet(), "users")

    override fun fromJson(reader: JsonReader): SearchResults? {
        var groups: SearchResult<Group>? = null
        var pros: SearchResult<Pro>? = null
        var games: SearchResult<Game>? = null
        var users: SearchResult<User>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 follow the order passed to options. Unknown names are skipped, a
            // repeated key keeps its last value, and an explicit null throws.
            when (reader.selectName(options)) {
                0 -> groups = searchResultOfGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups", reader)
                1 -> pros = searchResultOfProAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pros", "pros", reader)
                2 -> games = searchResultOfGameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("games", "games", reader)
                3 -> users = searchResultOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing section becomes an empty SearchResult, so a bare {} yields a result whose
        // isEmpty is true.
        return SearchResults(
                groups = groups ?: SearchResult(),
                pros = pros ?: SearchResult(),
                games = games ?: SearchResult(),
                users = users ?: SearchResult()
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResults?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing always emits all four keys, even for empty sections.
        writer.beginObject()
        writer.name("groups")
        searchResultOfGroupAdapter.toJson(writer, value_.groups)
        writer.name("pros")
        searchResultOfProAdapter.toJson(writer, value_.pros)
        writer.name("games")
        searchResultOfGameAdapter.toJson(writer, value_.games)
        writer.name("users")
        searchResultOfUserAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

    /**
     * Capacity 35 matches the length of the returned text exactly.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SearchResults").append(')')
    }

}
