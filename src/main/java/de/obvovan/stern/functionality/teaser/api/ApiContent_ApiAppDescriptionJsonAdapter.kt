/*
 * Reads and writes ApiContent.ApiAppDescription as a JSON object with two required fields,
 * "withIntroduction" and "standard", each holding an ApiAppDescriptionData. No "type" field is
 * read or written, and any other name in the input is skipped. Both fields go through the same
 * adapter, since they share one type.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED  */
public class ApiContent_ApiAppDescriptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiAppDescription>() {
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiAppDescription").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("withIntroduction", "standard")

  /**
   * One adapter serves both fields; the name passed here appears only in lookup error messages,
   * even when the adapter is reading "standard".
   */
  private val dataAdapter: JsonAdapter<ApiAppDescriptionData> =
      moshi.adapter(ApiAppDescriptionData::class.java, emptySet(), "withIntroduction")

  /**
   * Both fields must be present and non-null: for example, an object holding only "standard" reads
   * through but then fails with missingProperty for "withIntroduction" after endObject.
   */
  public override fun fromJson(reader: JsonReader): ApiContent.ApiAppDescription {
    var withIntroduction: ApiAppDescriptionData? = null
    var standard: ApiAppDescriptionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> withIntroduction = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "withIntroduction", "withIntroduction", reader)
        1 -> standard = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standard",
            "standard", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContent.ApiAppDescription(
        withIntroduction = withIntroduction ?: throw Util.missingProperty("withIntroduction",
            "withIntroduction", reader),
        standard = standard ?: throw Util.missingProperty("standard", "standard", reader)
    )
  }

  /**
   * Writes "withIntroduction" and then "standard", always in that order, whatever order they had
   * in the input.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiContent.ApiAppDescription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("withIntroduction")
    dataAdapter.toJson(writer, value_.withIntroduction)
    writer.name("standard")
    dataAdapter.toJson(writer, value_.standard)
    writer.endObject()
  }
}
