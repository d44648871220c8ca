/*
 * Converts ApiCheckUserResponse to and from JSON using Moshi's streaming JsonReader and
 * JsonWriter. fromJson walks the object once. It routes both known keys through one shared
 * nullable String adapter, skips any other key, and then builds the response from whatever it saw.
 * toJson writes both fields in a fixed order and rejects a null response.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiCheckUserResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiCheckUserResponse>() {
  /**
   * selectName matches keys against this list by position, so status is 0 and url is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "url")

  /**
   * One adapter serves both fields, and the "status" label is only its field name. A JSON null
   * comes back as null rather than throwing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * A key that is absent leaves its field null. For example, {"url":"x"} yields status null and
   * url "x".
   */
  override fun fromJson(reader: JsonReader): ApiCheckUserResponse {
    var status: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader)
        1 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue drops its value,
          // keeping the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCheckUserResponse(
        status = status,
        url = url,
    )
  }

  /**
   * Null fields are still passed to stringAdapter, so each key is always named in the output.
   */
  override fun toJson(writer: JsonWriter, value_: ApiCheckUserResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * Capacity 42 is the 21-character prefix, plus 20 for the class name, plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiCheckUserResponse").append(')') }
}
