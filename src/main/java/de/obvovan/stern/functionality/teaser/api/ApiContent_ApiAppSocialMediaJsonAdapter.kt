/*
 * Reads and writes ApiContent.ApiAppSocialMedia as a JSON object with a required "type" string and
 * an optional "items" array of ApiSocialMediaItems. fromJson reads the fields in any order, skips
 * unknown names, and builds the object after endObject. toJson writes "type" and then "items".
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** GENERATED  */
public class ApiContent_ApiAppSocialMediaJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiAppSocialMedia>() {
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiAppSocialMedia").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "items")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The parameterized List type lets Moshi decode each array element with the adapter it has for
   * ApiSocialMediaItems.
   */
  private val itemsAdapter: JsonAdapter<List<ApiSocialMediaItems>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSocialMediaItems::class.java),
      emptySet(), "items")

  /**
   * Example: "items": [] gives an empty list, while a missing or null "items" gives null, so
   * readers of the result see two different cases.
   */
  public override fun fromJson(reader: JsonReader): ApiContent.ApiAppSocialMedia {
    var type: String? = null
    var items: List<ApiSocialMediaItems>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // Unlike "type", a null "items" is accepted without a check.
        1 -> items = itemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiContent.ApiAppSocialMedia(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        items = items
    )
  }

  /**
   * A null value passed in throws here unless the adapter is wrapped with nullSafe(); a null items
   * list is written as null only when the writer serializes nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiContent.ApiAppSocialMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
