/*
 * Converts ApiAppDescriptionData to and from a JSON object with a nullable headline and a required
 * benefits array of strings. Both adapters are looked up from Moshi once, when the adapter is
 * built. fromJson walks the keys, skips unknown ones and builds the result only after the closing
 * brace. toJson writes headline and then benefits.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAppDescriptionDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAppDescriptionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "benefits")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "headline")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "benefits")

  override fun fromJson(reader: JsonReader): ApiAppDescriptionData {
    var headline: String? = null
    var benefits: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> headline = nullableStringAdapter.fromJson(reader)
        // An explicit null for benefits fails at once, whereas a missing benefits key fails only
        // after the whole object has been read.
        1 -> benefits = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("benefits", "benefits", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"headline":"Hi"} is read to the end and then throws missingProperty for
    // benefits, while {"benefits":[]} gives a null headline and an empty list.
    return ApiAppDescriptionData(
        headline = headline,
        benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAppDescriptionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("benefits")
    listOfStringAdapter.toJson(writer, value_.benefits)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiAppDescriptionData").append(')') }
}
