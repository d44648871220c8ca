/*
 * Converts ApiContent.ApiPlaceholderElement to and from JSON with Moshi, delegating each field's
 * value to an adapter fetched at construction. fromJson collects the eight keys in any order into
 * locals plus a bit mask. type and subType must be present and non-null, while every other field
 * may be null or absent. Whether headline was present decides how the object is built: either
 * through its Kotlin constructor directly, or through the defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes all eight keys in a fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContent_ApiPlaceholderElementJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiPlaceholderElement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "linkUrl", "properties",
      "subType", "headline", "viewType", "adLabels", "adSponsors")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This nullable string adapter is shared by linkUrl, headline and viewType. typeAdapter serves
   * both type and subType, the two fields whose nulls are rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "linkUrl")

  private val propertiesAdapter: JsonAdapter<ApiProperties?> =
      moshi.adapter(ApiProperties::class.java, emptySet(), "properties")

  private val adLabelsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "adLabels")

  private val adSponsorsAdapter: JsonAdapter<List<ApiAdSponsors>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiAdSponsors::class.java),
      emptySet(), "adSponsors")

  /**
   * Holds the cached defaults constructor, marked volatile so that a lookup made on one thread is
   * seen by others. Threads that race here may each perform the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiContent.ApiPlaceholderElement>? = null

  override fun fromJson(reader: JsonReader): ApiContent.ApiPlaceholderElement {
    var type: String? = null
    var linkUrl: String? = null
    var properties: ApiProperties? = null
    var subType: String? = null
    var headline: String? = null
    var viewType: String? = null
    var adLabels: List<String>? = null
    var adSponsors: List<ApiAdSponsors>? = null
    // Set bits mark the parameters that should take their Kotlin default. The mask starts as -1,
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> linkUrl = stringAdapter.fromJson(reader)
        2 -> properties = propertiesAdapter.fromJson(reader)
        3 -> subType = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType",
            "subType", reader)
        4 -> {
          headline = stringAdapter.fromJson(reader)
          // Clears bit 4 (0x10), which matches headline's constructor position: type 0, linkUrl 1,
          // properties 2, subType 3, headline 4. An explicit JSON null also clears the bit, so a
          // null headline overrides the default, whereas an absent key does not.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> viewType = stringAdapter.fromJson(reader)
        6 -> adLabels = adLabelsAdapter.fromJson(reader)
        7 -> adSponsors = adSponsorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 4 is the only bit the loop ever clears, so equality here means headline was read. For
    // example, an object without headline leaves mask0 at -1 and takes the reflective branch.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiContent.ApiPlaceholderElement(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          linkUrl = linkUrl,
          properties = properties,
          subType = subType ?: throw Util.missingProperty("subType", "subType", reader),
          headline = headline,
          viewType = viewType,
          adLabels = adLabels,
          adSponsors = adSponsors
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ApiContent.ApiPlaceholderElement> = this.constructorRef ?:
          ApiContent.ApiPlaceholderElement::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ApiProperties::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 makes the constructor use declared defaults for the parameters whose bits
      // are set. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot. A missing type or
      // subType still throws before this call.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          linkUrl,
          properties,
          subType ?: throw Util.missingProperty("subType", "subType", reader),
          headline,
          viewType,
          adLabels,
          adSponsors,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiContent.ApiPlaceholderElement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.name("subType")
    typeAdapter.toJson(writer, value_.subType)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("viewType")
    stringAdapter.toJson(writer, value_.viewType)
    writer.name("adLabels")
    adLabelsAdapter.toJson(writer, value_.adLabels)
    writer.name("adSponsors")
    adSponsorsAdapter.toJson(writer, value_.adSponsors)
    writer.endObject()
  }

  /**
   * 54 is the exact length of the result: 21 for the prefix, 32 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiPlaceholderElement").append(')')
    }
}
