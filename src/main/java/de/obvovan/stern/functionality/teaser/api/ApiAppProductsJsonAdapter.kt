/*
 * Reads and writes ApiAppProducts as a JSON object whose only recognised key, android, holds an
 * array of ApiProductsData. The list adapter comes from Moshi for List<ApiProductsData>, so each
 * element is handled by whatever adapter Moshi holds for that type. Other keys are skipped, and
 * android must be present and non-null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiAppProductsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAppProducts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val listOfApiProductsDataAdapter: JsonAdapter<List<ApiProductsData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiProductsData::class.java),
      emptySet(), "android")

  override fun fromJson(reader: JsonReader): ApiAppProducts {
    var android: List<ApiProductsData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android = listOfApiProductsDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("android", "android", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and gives an empty list; only an absent key or a null value
    // fails.
    return ApiAppProducts(
        android = android ?: throw Util.missingProperty("android", "android", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAppProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    listOfApiProductsDataAdapter.toJson(writer, value_.android)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiAppProducts").append(')') }
}
