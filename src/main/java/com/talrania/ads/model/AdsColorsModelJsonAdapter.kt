/*
 * Converts AdsColorsModel to and from a JSON object with Moshi, using the keys id, start_date,
 * end_date, tab_color and background_color. fromJson accepts keys in any order, matches them
 * against the options table, skips unknown keys and records in a bit mask which known keys
 * appeared. It then builds the model directly or through the reflective defaults constructor,
 * which is looked up once and kept in constructorRef. toJson writes all five keys in a fixed order
 * and rejects a null model.
 */
package com.talrania.ads.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class AdsColorsModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdsColorsModel>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches below, and -1 means no name matched.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "start_date", "end_date",
      "tab_color", "background_color")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * One adapter serves all four string properties, and a JSON null yields a null property.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  @Volatile
  private var constructorRef: Constructor<AdsColorsModel>? = null

  public override fun fromJson(reader: JsonReader): AdsColorsModel? {
    // Every bit starts set, and each known key clears its own bit (id bit 0 through
    // background_color bit 4), so a bit still set marks a property left to its default.
    var mask0 = -1
    var id: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var tabColor: String? = null
    var bgColor: String? = null
    reader.beginObject()
    // A key that appears twice overwrites its earlier value, and clearing its bit again changes
    // nothing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tabColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          bgColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After all five keys, -1 has lost bits 0 to 4, leaving 0xffffffe0; with only id and tab_color
    // seen, mask0 is 0xfffffff6 and the reflective branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdsColorsModel(
          id = id,
          startDate = startDate,
          endDate = endDate,
          tabColor = tabColor,
          bgColor = bgColor
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (unlikely)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdsColorsModel> = this.constructorRef ?:
          AdsColorsModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // The set bits of mask0 tell the defaults constructor which arguments to replace with their
      // declared defaults, all null here, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id, // id: Int?
          startDate, // startDate: String?
          endDate, // endDate: String?
          tabColor, // tabColor: String?
          bgColor, // bgColor: String?
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdsColorsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("start_date")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("tab_color")
    nullableStringAdapter.toJson(writer, value_.tabColor)
    writer.name("background_color")
    nullableStringAdapter.toJson(writer, value_.bgColor)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdsColorsModel").append(')') }
}
