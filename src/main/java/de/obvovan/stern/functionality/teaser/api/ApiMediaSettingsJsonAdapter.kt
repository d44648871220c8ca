/*
 * Reads and writes ApiMediaSettings through Moshi, using a one-entry key table and a nullable Int
 * delegate. fromJson keeps freeAccessibleSeconds when its key appears and skips any other key
 * together with its whole value. It builds the object after endObject, so a missing key leaves the
 * field null. toJson rejects a null object and writes the single key.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiMediaSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiMediaSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("freeAccessibleSeconds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "freeAccessibleSeconds")

  /**
   * The capacity 38 is 21 + 16 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiMediaSettings").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiMediaSettings {
    var freeAccessibleSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is the only entry in options; an explicit JSON null is accepted and kept as
        // null.
        0 -> freeAccessibleSeconds = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiMediaSettings(
        freeAccessibleSeconds = freeAccessibleSeconds,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMediaSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freeAccessibleSeconds")
    nullableIntAdapter.toJson(writer, value_.freeAccessibleSeconds)
    writer.endObject()
  }
}
