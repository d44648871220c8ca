/*
 * Reads and writes ApiContent.ApiAppOutBrain as a JSON object with two required fields: the string
 * "type" and a nested "properties" object decoded as ApiOutBrainProperties. Each field fails in
 * two ways: at once if its value is an explicit null, and after endObject if it is absent. Names
 * it does not know are skipped.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED  */
public class ApiContent_ApiAppOutBrainJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiAppOutBrain>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiAppOutBrain").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "properties")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The nested "properties" object is read entirely by this adapter, so its layout is defined by
   * ApiOutBrainProperties and whatever adapter Moshi supplies for it.
   */
  private val propertiesAdapter: JsonAdapter<ApiOutBrainProperties> =
      moshi.adapter(ApiOutBrainProperties::class.java, emptySet(), "properties")

  /**
   * Example: {"type":"app-outbrain","properties":null} throws unexpectedNull for "properties",
   * while leaving "properties" out throws missingProperty once the object is closed.
   */
  public override fun fromJson(reader: JsonReader): ApiContent.ApiAppOutBrain {
    var type: String? = null
    var properties: ApiOutBrainProperties? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> properties = propertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "properties", "properties", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContent.ApiAppOutBrain(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
    )
  }

  /**
   * Writes "type" and then "properties"; a null value passed in throws unless the adapter is
   * wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ApiContent.ApiAppOutBrain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.endObject()
  }
}
