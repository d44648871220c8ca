/*
 * Reads and writes ApiSpecial as a JSON object with one optional id key, handing the string value
 * to an adapter obtained from Moshi. fromJson accepts keys in any order, keeps the last id seen
 * and skips any other key. toJson writes id even when it is null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiSpecialJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSpecial>() {
  /**
   * Index 0 matches the id key, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val idAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(),
        "id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiSpecial").append(')') }

  override fun fromJson(reader: JsonReader): ApiSpecial {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.idAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id key leaves id null, which the nullable parameter accepts without error.
    return ApiSpecial(
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSpecial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
