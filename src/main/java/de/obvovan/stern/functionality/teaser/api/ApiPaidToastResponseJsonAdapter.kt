/*
 * Reads and writes ApiPaidToastResponse as a JSON object whose three keys are all required. Nested
 * objects are delegated to the ApiSubscriptionToast and ApiToastProduct adapters obtained from
 * Moshi. fromJson distinguishes two failures. A key present with a JSON null fails immediately. A
 * key that never appears fails only after the object is closed. Unlisted keys are skipped.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPaidToastResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaidToastResponse>() {
  /**
   * Indices 0 to 2 in fromJson follow this order.
   */
  private val fieldOptions = JsonReader.Options.of("standard", "introduction", "product")

  /**
   * This adapter decodes and encodes both standard and introduction, because they share the
   * ApiSubscriptionToast type.
   */
  private val standardAdapter: JsonAdapter<ApiSubscriptionToast> =
      moshi.adapter(ApiSubscriptionToast::class.java, emptySet(), "standard")

  private val productAdapter: JsonAdapter<ApiToastProduct> =
      moshi.adapter(ApiToastProduct::class.java, emptySet(), "product")

  override fun fromJson(reader: JsonReader): ApiPaidToastResponse {
    reader.beginObject()
    var standard: ApiSubscriptionToast? = null
    var introduction: ApiSubscriptionToast? = null
    var product: ApiToastProduct? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        // A null from a delegate means the JSON value was null. Each of the three branches throws
        // an unexpected-null error for its key.
        0 -> standard = standardAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("standard", "standard", reader)
        1 -> introduction = standardAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("introduction", "introduction", reader)
        2 -> product = productAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("product", "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run in argument order, so when several keys are absent only
    // "standard" is reported, then "introduction", then "product".
    return ApiPaidToastResponse(
        standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
        introduction = introduction ?: throw Util.missingProperty("introduction", "introduction",
            reader),
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  /**
   * A null top-level value throws. Otherwise the three properties are written in fieldOptions
   * order, with standardAdapter reused for introduction.
   */
  override fun toJson(writer: JsonWriter, value_: ApiPaidToastResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("standard")
    standardAdapter.toJson(writer, value_.standard)
    writer.name("introduction")
    standardAdapter.toJson(writer, value_.introduction)
    writer.name("product")
    productAdapter.toJson(writer, value_.product)
    writer.endObject()
  }

  /**
   * 42 is the exact result length: 21 for "GeneratedJsonAdapter(", 20 for "ApiPaidToastResponse"
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ApiPaidToastResponse").append(')')
  }
}
