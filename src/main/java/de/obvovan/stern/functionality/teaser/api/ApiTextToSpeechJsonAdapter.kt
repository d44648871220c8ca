/*
 * Converts ApiTextToSpeech to and from a JSON object with the names "url" and "abridgedUrl", using
 * one nullable string adapter for both. fromJson accepts the names in any order, skips unknown
 * ones and leaves absent fields null, then builds the value through the constructor, so key is
 * derived there and is never read from or written to JSON. toJson writes both names in a fixed
 * order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiTextToSpeechJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTextToSpeech>() {
  /**
   * The index of each name here is the branch number in fromJson (0 for url, 1 for abridgedUrl),
   * so the two must be changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "abridgedUrl")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): ApiTextToSpeech {
    var url: String? = null
    var abridgedUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        1 -> abridgedUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiTextToSpeech(
        url = url,
        abridgedUrl = abridgedUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiTextToSpeech?) {
    // Only a non-null value can be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("abridgedUrl")
    stringAdapter.toJson(writer, value_.abridgedUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiTextToSpeech").append(')') }
}
