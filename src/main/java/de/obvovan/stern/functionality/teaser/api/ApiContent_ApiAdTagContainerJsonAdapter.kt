/*
 * Reads and writes ApiContent.ApiAdTagContainer as a JSON object with six fields, handing each
 * value to an adapter looked up once from the Moshi passed in. fromJson gathers fields into local
 * variables in whatever order they arrive and builds the object only after endObject. Only "type"
 * is required and must be non-null; the other five may be absent or null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** GENERATED  */
public class ApiContent_ApiAdTagContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContent.ApiAdTagContainer>() {
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiAdTagContainer").append(')') }

  /**
   * The position of each name here is the branch number used in fromJson's when, so adding or
   * reordering a name means changing those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "consentVendor",
      "position",
      "adType",
      "exclude",
      "customTargets")

  /**
   * The third argument is the property name, which Moshi uses only in error messages from this
   * lookup.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
      moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
   * failing as a primitive int.
   */
  private val positionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  private val adTypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adType")

  /**
   * Types.newParameterizedType rebuilds List<String> at runtime because generics are erased,
   * letting Moshi choose a String adapter for each element.
   */
  private val excludeAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "exclude")

  private val customTargetsAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "customTargets")

  /**
   * Example: {"type":"ad-tag-container","position":3,"x":true} yields type set, position 3, "x"
   * skipped, and consentVendor, adType, exclude and customTargets null.
   */
  public override fun fromJson(reader: JsonReader): ApiContent.ApiAdTagContainer {
    var type: String? = null
    var consentVendor: ApiConsentVendor? = null
    var position: Int? = null
    var adType: String? = null
    var exclude: List<String>? = null
    var customTargets: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known name or -1; on -1 the name has not been consumed
      // yet, so skipName must run before skipValue.
      when (reader.selectName(options)) {
        // An explicit "type": null fails here at once, while a missing "type" fails only in the
        // constructor call below, with a different message.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> consentVendor = consentVendorAdapter.fromJson(reader)
        2 -> position = positionAdapter.fromJson(reader)
        3 -> adType = adTypeAdapter.fromJson(reader)
        4 -> exclude = excludeAdapter.fromJson(reader)
        5 -> customTargets = customTargetsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name that appears twice just overwrites its local, so the last value in the object is the
    // one used.
    return ApiContent.ApiAdTagContainer(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        consentVendor = consentVendor,
        position = position,
        adType = adType,
        exclude = exclude,
        customTargets = customTargets
    )
  }

  /**
   * Every name is written, and nulls appear in the output only if the writer's serializeNulls is
   * on; to write a null container itself, wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ApiContent.ApiAdTagContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("consentVendor")
    consentVendorAdapter.toJson(writer, value_.consentVendor)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value_.adType)
    writer.name("exclude")
    excludeAdapter.toJson(writer, value_.exclude)
    writer.name("customTargets")
    customTargetsAdapter.toJson(writer, value_.customTargets)
    writer.endObject()
  }
}
