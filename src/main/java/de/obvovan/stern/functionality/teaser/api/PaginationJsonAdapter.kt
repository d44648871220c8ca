/*
 * Reads and writes Pagination as a JSON object with a single startIndex key. Unlike the ApiVideo
 * adapter, this one turns both a missing key and a JSON null into a null startIndex instead of
 * throwing. Unknown keys are skipped.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startIndex")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which lets a JSON null pass through
   * as a Kotlin null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "startIndex")

  public override fun fromJson(reader: JsonReader): Pagination {
    var startIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated startIndex key overwrites the earlier value.
        0 -> startIndex = integerAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Pagination(
        startIndex = startIndex
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Pagination?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startIndex")
    integerAdapter.toJson(writer, value_.startIndex)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Pagination").append(')') }
}
