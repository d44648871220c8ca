/*
 * Reads and writes ApiAdSponsors as a JSON object with the keys adSponsorName and adSponsorPrefix,
 * either of which may be absent or null. One nullable string adapter from Moshi serves both
 * fields. fromJson fills two locals while walking the keys and builds the object only after the
 * closing brace is consumed, while toJson always writes both keys, including null values.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiAdSponsorsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAdSponsors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adSponsorName",
      "adSponsorPrefix")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adSponsorName")

  override fun fromJson(reader: JsonReader): ApiAdSponsors {
    var adSponsorName: String? = null
    var adSponsorPrefix: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 or 1 by position in options, and -1 for any other key.
      when (reader.selectName(options)) {
        // A missing key and an explicit JSON null both leave the field null.
        0 -> adSponsorName = nullableStringAdapter.fromJson(reader)
        1 -> adSponsorPrefix = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiAdSponsors(
        adSponsorName = adSponsorName,
        adSponsorPrefix = adSponsorPrefix
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAdSponsors?) {
    // A null value is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSponsorName")
    nullableStringAdapter.toJson(writer, value_.adSponsorName)
    writer.name("adSponsorPrefix")
    nullableStringAdapter.toJson(writer, value_.adSponsorPrefix)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiAdSponsors").append(')') }
}
