/*
 * Reads and writes ApiMigrateStartResponse as a one-key JSON object. Because tid is non-null,
 * fromJson throws on an explicit null as well as on a missing key instead of building a response.
 * Unknown keys are skipped. toJson writes tid alone and rejects a null response.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiMigrateStartResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiMigrateStartResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tid")

  override fun fromJson(reader: JsonReader): ApiMigrateStartResponse {
    var tid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for tid throws right here, naming the key and the reader's path.
            tid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps unknown keys such as "extra" from breaking
          // the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiMigrateStartResponse(
        tid = tid ?: throw Util.missingProperty("tid", "tid", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiMigrateStartResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    stringAdapter.toJson(writer, value_.tid)
    writer.endObject()
  }

  /**
   * 45 is 21 prefix characters, plus 23 for the class name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiMigrateStartResponse").append(')') }
}
