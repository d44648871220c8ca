/*
 * Converts ApiContent.ApiShortTextBox to and from JSON with Moshi, using one delegate adapter per
 * field type, fetched when the adapter is built. fromJson gathers the eight keys in any order.
 * Only type rejects an explicit null, and type is also the one field tracked in the bit mask, so
 * an absent type falls back to the class's default instead of failing. The object is then built
 * either directly or through a reflectively found defaults constructor cached in constructorRef.
 * toJson writes all eight keys in a fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiContent_ApiShortTextBoxJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiContent.ApiShortTextBox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "linkUrl", "contentId",
      "consentVendor", "descriptionHtml", "galleryItemNumber", "headline", "adLabels")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This nullable string adapter is reused for linkUrl, contentId, descriptionHtml and headline.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "linkUrl")

  private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
      moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")

  /**
   * Uses the boxed Integer type, so galleryItemNumber can hold a JSON null instead of a primitive
   * value.
   */
  private val galleryItemNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "galleryItemNumber")

  private val adLabelsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "adLabels")

  @Volatile
  private var constructorRef: Constructor<ApiContent.ApiShortTextBox>? = null

  override fun fromJson(reader: JsonReader): ApiContent.ApiShortTextBox {
    var type: String? = null
    var linkUrl: String? = null
    var contentId: String? = null
    var consentVendor: ApiConsentVendor? = null
    var descriptionHtml: String? = null
    var galleryItemNumber: Int? = null
    var headline: String? = null
    var adLabels: List<String>? = null
    // Set bits mark the parameters that take their Kotlin default, and -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Clears bit 0, type's constructor position, to record that type came from the JSON.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> linkUrl = stringAdapter.fromJson(reader)
        2 -> contentId = stringAdapter.fromJson(reader)
        3 -> consentVendor = consentVendorAdapter.fromJson(reader)
        4 -> descriptionHtml = stringAdapter.fromJson(reader)
        5 -> galleryItemNumber = galleryItemNumberAdapter.fromJson(reader)
        6 -> headline = stringAdapter.fromJson(reader)
        7 -> adLabels = adLabelsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 0 is the only bit ever cleared, so this test holds exactly when type was read. In that
    // case `type as String` cannot fail, because null was rejected on read.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiContent.ApiShortTextBox(
          type = type as String,
          linkUrl = linkUrl,
          contentId = contentId,
          consentVendor = consentVendor,
          descriptionHtml = descriptionHtml,
          galleryItemNumber = galleryItemNumber,
          headline = headline,
          adLabels = adLabels
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ApiContent.ApiShortTextBox> = this.constructorRef ?:
          ApiContent.ApiShortTextBox::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, ApiConsentVendor::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With no type key, mask0 is -1 and type is null here. Bit 0 then tells the defaults
      // constructor to ignore that null and use type's default. The final null fills the
      // DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          type,
          linkUrl,
          contentId,
          consentVendor,
          descriptionHtml,
          galleryItemNumber,
          headline,
          adLabels,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiContent.ApiShortTextBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value_.linkUrl)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("consentVendor")
    consentVendorAdapter.toJson(writer, value_.consentVendor)
    writer.name("descriptionHtml")
    stringAdapter.toJson(writer, value_.descriptionHtml)
    writer.name("galleryItemNumber")
    galleryItemNumberAdapter.toJson(writer, value_.galleryItemNumber)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("adLabels")
    adLabelsAdapter.toJson(writer, value_.adLabels)
    writer.endObject()
  }

  /**
   * 48 is the exact length of the result: 21 for the prefix, 26 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiShortTextBox").append(')')
    }
}
