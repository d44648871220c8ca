/*
 * Converts ApiTextElement objects to and from JSON with Moshi. Keys are matched against a
 * seven-name options table, and each value goes to a String, non-null String or ApiConsentVendor
 * child adapter. A one-bit mask records whether "type" was read; when it was not, construction
 * goes through a reflective default-argument constructor that is cached after its first lookup.
 * toJson writes all seven fields in options order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.obvovan.stern.functionality.teaser.api.ApiContent.ApiTextElement
import java.lang.reflect.Constructor

class ApiContent_ApiTextElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTextElement>() {
  /**
   * Indices 0 to 6 of these names are the branch numbers in fromJson, so reordering them here
   * alone would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "contentHtml",
      "consentVendor", "contentId", "viewType", "quoteBy", "quoteDescription")


  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")


  /**
   * Shared by contentHtml, contentId, viewType, quoteBy and quoteDescription.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "contentHtml")


  private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
      moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")

  /**
   * Set on the first object that arrives without "type" and reused for every later one.
   */
  @Volatile
  private var constructorRef: Constructor<ApiTextElement>? = null

  override fun fromJson(reader: JsonReader): ApiTextElement {
    // -1 keeps bit 0 set until "type" is read; the nullable fields are not tracked and are passed
    // as null when absent.
    var mask = -1
    var type: String? = null
    var contentHtml: String? = null
    var consentVendor: ApiConsentVendor? = null
    var contentId: String? = null
    var viewType: String? = null
    var quoteBy: String? = null
    var quoteDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key returns -1 and is skipped along with its value; a repeated key keeps its
      // last value.
      when(reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            // A JSON null for "type" throws here, while a missing key lets ApiTextElement supply
            // its default.
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          contentHtml = stringAdapter.fromJson(reader)
        }
        2 -> {
          consentVendor = consentVendorAdapter.fromJson(reader)
        }
        3 -> {
          contentId = stringAdapter.fromJson(reader)
        }
        4 -> {
          viewType = stringAdapter.fromJson(reader)
        }
        5 -> {
          quoteBy = stringAdapter.fromJson(reader)
        }
        6 -> {
          quoteDescription = stringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Example: {"type":"quote","quoteBy":"x"} clears bit 0, leaving -2, and takes the direct call;
    // {"quoteBy":"x"} leaves -1 and goes through reflection.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiTextElement(
          type = type!!,
          contentHtml = contentHtml,
          consentVendor = consentVendor,
          contentId = contentId,
          viewType = viewType,
          quoteBy = quoteBy,
          quoteDescription = quoteDescription
      )
    } else {
      // Seven field types in constructor order, then the Int mask and the marker class. This list
      // and the newInstance arguments below must change whenever ApiTextElement's properties
      // change.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ApiTextElement::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, ApiConsentVendor::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Reflection call with all arguments, using the masks and the default marker object
      return localConstructor.newInstance(
          type,
          contentHtml,
          consentVendor,
          contentId,
          viewType,
          quoteBy,
          quoteDescription,
          mask,
          null
      )
    }
  }

  /**
   * Throws on null input; wrap with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value: ApiTextElement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("contentHtml")
    stringAdapter.toJson(writer, value.contentHtml)
    writer.name("consentVendor")
    consentVendorAdapter.toJson(writer, value.consentVendor)
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("viewType")
    stringAdapter.toJson(writer, value.viewType)
    writer.name("quoteBy")
    stringAdapter.toJson(writer, value.quoteBy)
    writer.name("quoteDescription")
    stringAdapter.toJson(writer, value.quoteDescription)
    writer.endObject()
  }

  /**
   * 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for "ApiContent.ApiTextElement" and
   * 1 for ")".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiTextElement").append(')')
    }
}
