/*
 * Reads and writes ApiOutBrainProperties as a JSON object with three keys, using String delegates
 * from Moshi. fromJson collects the values into nullable locals and builds the result only after
 * the whole object is consumed. It enforces that widgetIdAndroid is present and not null. The
 * other two keys may be absent or null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOutBrainPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiOutBrainProperties>() {
  /**
   * Index 0, 1 and 2 in fromJson's when refer to these names in this order.
   */
  private val fieldOptions = JsonReader.Options.of(
      "widgetIdiOS",
      "widgetIdAndroid",
      "advertisementLabel"
  )

  /**
   * Although named for widgetIdiOS, this nullable delegate also decodes and encodes
   * advertisementLabel.
   */
  private val widgetIdiOSAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "widgetIdiOS")

  /**
   * This delegate serves only the required widgetIdAndroid.
   */
  private val widgetIdAndroidAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "widgetIdAndroid")

  override fun fromJson(reader: JsonReader): ApiOutBrainProperties {
    reader.beginObject()
    var widgetIdiOS: String? = null
    var widgetIdAndroid: String? = null
    var advertisementLabel: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(fieldOptions)) {
        0 -> widgetIdiOS = widgetIdiOSAdapter.fromJson(reader)
        // An explicit JSON null for widgetIdAndroid fails at once with an unexpected-null error
        // naming the property.
        1 -> widgetIdAndroid = widgetIdAndroidAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("widgetIdAndroid", "widgetIdAndroid", reader)
        2 -> advertisementLabel = widgetIdiOSAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A widgetIdAndroid key that never appeared is reported here as a missing property, after the
    // object has been fully read.
    return ApiOutBrainProperties(
        widgetIdiOS = widgetIdiOS,
        widgetIdAndroid = widgetIdAndroid ?: throw Util.missingProperty("widgetIdAndroid",
            "widgetIdAndroid", reader),
        advertisementLabel = advertisementLabel
    )
  }

  /**
   * A null top-level value throws. Otherwise the three names are written in fieldOptions order.
   */
  override fun toJson(writer: JsonWriter, value_: ApiOutBrainProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgetIdiOS")
    widgetIdiOSAdapter.toJson(writer, value_.widgetIdiOS)
    writer.name("widgetIdAndroid")
    widgetIdAndroidAdapter.toJson(writer, value_.widgetIdAndroid)
    writer.name("advertisementLabel")
    widgetIdiOSAdapter.toJson(writer, value_.advertisementLabel)
    writer.endObject()
  }

  /**
   * 43 is the exact result length: 21 for "GeneratedJsonAdapter(", 21 for "ApiOutBrainProperties"
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("ApiOutBrainProperties").append(')')
  }
}
