/*
 * Parses and writes ApiSubscriptionToast JSON with headline, subheadline and button as required
 * strings, using one shared string adapter. fromJson fails on an explicit null for any of these
 * keys. After the object closes, it also fails on any key that never appeared, and unknown keys
 * are skipped. No parameter has a default, so the primary constructor is always used.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSubscriptionToastJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSubscriptionToast>() {
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "subheadline",
      "button")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiSubscriptionToast").append(')') }

  override fun fromJson(reader: JsonReader): ApiSubscriptionToast {
    var headline: String? = null
    var subheadline: String? = null
    var button: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null throws at once through Util.unexpectedNull, which names the field,
        // instead of waiting until the object ends.
        0 -> headline = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("headline", "headline", reader)
        1 -> subheadline = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subheadline", "subheadline", reader)
        2 -> button = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("button", "button", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, and Util.missingProperty turns that into an exception.
    // Only the first missing field in the order headline, subheadline, button is reported.
    return ApiSubscriptionToast(
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        subheadline = subheadline ?: throw Util.missingProperty("subheadline", "subheadline",
            reader),
        button = button ?: throw Util.missingProperty("button", "button", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiSubscriptionToast?) {
    // A null value is rejected with NullPointerException, so writing null needs a nullSafe wrapper
    // around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    this.stringAdapter.toJson(writer, value_.headline)
    writer.name("subheadline")
    this.stringAdapter.toJson(writer, value_.subheadline)
    writer.name("button")
    this.stringAdapter.toJson(writer, value_.button)
    writer.endObject()
  }
}
