/*
 * Converts Config to and from a JSON object with six list-valued keys, each handled by a Moshi
 * adapter built for its List type. Writing emits every key in a fixed order. Reading accepts the
 * keys in any order and skips unknown ones. It throws if any list is JSON null or never appears,
 * so a Config is built only when all six are present.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  /**
   * Each name's position is the index that selectName returns, matching the when branches 0 to 5
   * in fromJson. Reordering one list without the other would put lists in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countries", "langs", "game_types",
      "gamer_types", "gamer_levels", "platforms")

  /**
   * newParameterizedType builds List<Country> at runtime because List::class.java alone carries no
   * element type. The last argument is a property name that Moshi can report in errors.
   */
  private val listOfCountryAdapter: JsonAdapter<List<Country>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java), emptySet(),
      "countries")

  private val listOfLanguageAdapter: JsonAdapter<List<Language>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Language::class.java), emptySet(),
      "langs")

  /**
   * These adapter names are the Kotlin property names, such as gameTypes, while the JSON keys in
   * options are snake_case.
   */
  private val listOfGameTypeAdapter: JsonAdapter<List<GameType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GameType::class.java), emptySet(),
      "gameTypes")

  private val listOfGamerTypeAdapter: JsonAdapter<List<GamerType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GamerType::class.java),
      emptySet(), "gamerTypes")

  private val listOfGamerLevelAdapter: JsonAdapter<List<GamerLevel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GamerLevel::class.java),
      emptySet(), "gamerLevels")

  private val listOfPlatformAdapter: JsonAdapter<List<Platform>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Platform::class.java),
      emptySet(), "platforms")

  override fun toJson(writer: JsonWriter, `val`: Config?) {
    if (`val` == null) {
      // A null Config is rejected outright; writing one needs nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countries")
    listOfCountryAdapter.toJson(writer, `val`.countries)
    writer.name("langs")
    listOfLanguageAdapter.toJson(writer, `val`.langs)
    writer.name("game_types")
    listOfGameTypeAdapter.toJson(writer, `val`.gameTypes)
    writer.name("gamer_types")
    listOfGamerTypeAdapter.toJson(writer, `val`.gamerTypes)
    writer.name("gamer_levels")
    listOfGamerLevelAdapter.toJson(writer, `val`.gamerLevels)
    writer.name("platforms")
    listOfPlatformAdapter.toJson(writer, `val`.platforms)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Config {
    // Locals start null so that a key never seen can be told apart after the loop.
    var countries: List<Country>? = null
    var langs: List<Language>? = null
    var gameTypes: List<GameType>? = null
    var gamerTypes: List<GamerType>? = null
    var gamerLevels: List<GamerLevel>? = null
    var platforms: List<Platform>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Thrown when the key is present but its value is JSON null. The error names both the
        // property and the JSON key, for example gameTypes and game_types.
        0 -> countries = listOfCountryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countries", "countries", reader)
        1 -> langs = listOfLanguageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("langs", "langs", reader)
        2 -> gameTypes = listOfGameTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gameTypes", "game_types", reader)
        3 -> gamerTypes = listOfGamerTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gamerTypes", "gamer_types", reader)
        4 -> gamerLevels = listOfGamerLevelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gamerLevels", "gamer_levels", reader)
        5 -> platforms = listOfPlatformAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("platforms", "platforms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested arrays or objects included, so a key like
          // "extra": [1, 2] does not stop the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A list still null here means its key never appeared, which raises missingProperty. The
    // arguments are checked in order, so a body holding only countries and langs fails on
    // gameTypes first.
    return Config(
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader),
        langs = langs ?: throw Util.missingProperty("langs", "langs", reader),
        gameTypes = gameTypes ?: throw Util.missingProperty("gameTypes", "game_types", reader),
        gamerTypes = gamerTypes ?: throw Util.missingProperty("gamerTypes", "gamer_types", reader),
        gamerLevels = gamerLevels ?: throw Util.missingProperty("gamerLevels", "gamer_levels",
            reader),
        platforms = platforms ?: throw Util.missingProperty("platforms", "platforms", reader)
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "Config" + ")"
}
