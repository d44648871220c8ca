/*
 * Reads and writes ApiToastProduct as a JSON object whose id, type and basePlan are all required.
 * Both strings share one non-null string adapter, and basePlan is handed to whatever adapter Moshi
 * supplies for ApiBasePlan. fromJson fails on an explicit null as soon as that value is read, and
 * on a missing name once the object is closed. Unknown names are skipped.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiToastProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiToastProduct>() {
  /**
   * Indices 0, 1 and 2 of these names match the branches in fromJson, so reordering one means
   * reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "basePlan")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val basePlanAdapter: JsonAdapter<ApiBasePlan> =
      moshi.adapter(ApiBasePlan::class.java, emptySet(), "basePlan")

  public override fun fromJson(reader: JsonReader): ApiToastProduct {
    var id: String? = null
    var type: String? = null
    var basePlan: ApiBasePlan? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here, while the value is being read, so the error is
        // reported at that value. A repeated name overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> basePlan = basePlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basePlan",
            "basePlan", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name absent from the object leaves its local null, which is reported as a missing
    // property. The checks run in the order id, type, basePlan, so only the first missing one is
    // reported.
    return ApiToastProduct(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        basePlan = basePlan ?: throw Util.missingProperty("basePlan", "basePlan", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiToastProduct?) {
    // The product itself must be non-null; the three names are then written in fixed order.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("basePlan")
    basePlanAdapter.toJson(writer, value_.basePlan)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiToastProduct").append(')') }
}
