/*
 * Reads and writes ApiRenditions as a JSON object with keys progressive, dash and hls, all handled
 * by one shared ApiVideo adapter. Every field is nullable and has no default, so a missing key
 * simply leaves null and no presence mask is needed.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiRenditionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRenditions>() {
  /**
   * Indices 0 to 2 are the case numbers in fromJson, so this order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("progressive", "dash", "hls")

  /**
   * One nullable adapter decodes all three renditions, and a JSON null yields null.
   */
  private val videoAdapter: JsonAdapter<ApiVideo?> = moshi.adapter(ApiVideo::class.java, emptySet(),
      "progressive")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiRenditions").append(')') }

  override fun fromJson(reader: JsonReader): ApiRenditions {
    var progressive: ApiVideo? = null
    var dash: ApiVideo? = null
    var hls: ApiVideo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> progressive = videoAdapter.fromJson(reader)
        1 -> dash = videoAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        2 -> hls = videoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiRenditions(
      progressive = progressive,
      dash = dash,
      hls = hls
    )
  }

  /**
   * All three keys are always written, with nulls passed through to the writer. A null root value
   * throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiRenditions?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("progressive")
    videoAdapter.toJson(writer, value_.progressive)

    writer.name("dash")
    videoAdapter.toJson(writer, value_.dash)

    writer.name("hls")
    videoAdapter.toJson(writer, value_.hls)

    writer.endObject()
  }
}
