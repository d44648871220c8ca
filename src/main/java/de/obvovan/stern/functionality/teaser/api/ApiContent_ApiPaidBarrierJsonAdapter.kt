/*
 * Converts ApiContent.ApiPaidBarrier to and from a JSON object with the keys type, appProducts and
 * appDescription, using one Moshi delegate adapter per field, fetched when the adapter is built.
 * fromJson accepts the keys in any order, lets each delegate parse its value, and builds the
 * object only after endObject, while toJson writes the three keys in a fixed order. All three
 * fields are required. A JSON null fails as soon as it is read, and an absent key fails once the
 * object has been consumed.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiContent_ApiPaidBarrierJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiPaidBarrier>() {
  /**
   * The order of these keys fixes the indices that selectName returns: type is 0, appProducts is 1
   * and appDescription is 2. Any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "appProducts",
      "appDescription")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val appProductsAdapter: JsonAdapter<ApiAppProducts> =
      moshi.adapter(ApiAppProducts::class.java, emptySet(), "appProducts")

  private val appDescriptionAdapter: JsonAdapter<ApiContent.ApiAppDescription> =
      moshi.adapter(ApiContent.ApiAppDescription::class.java, emptySet(), "appDescription")

  override fun fromJson(reader: JsonReader): ApiContent.ApiPaidBarrier {
    var type: String? = null
    var appProducts: ApiAppProducts? = null
    var appDescription: ApiContent.ApiAppDescription? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys are not rejected, because each case overwrites its local, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> appProducts = appProductsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appProducts", "appProducts", reader)
        2 -> appDescription = appDescriptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("appDescription", "appDescription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContent.ApiPaidBarrier(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        appProducts = appProducts ?: throw Util.missingProperty("appProducts", "appProducts",
            reader),
        appDescription = appDescription ?: throw Util.missingProperty("appDescription",
            "appDescription", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiContent.ApiPaidBarrier?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("appProducts")
    appProductsAdapter.toJson(writer, value_.appProducts)
    writer.name("appDescription")
    appDescriptionAdapter.toJson(writer, value_.appDescription)
    writer.endObject()
  }

  /**
   * Capacity 47 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 25 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiPaidBarrier").append(')')
    }
}
