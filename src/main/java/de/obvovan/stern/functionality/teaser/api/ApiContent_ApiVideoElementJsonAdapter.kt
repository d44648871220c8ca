/*
 * Converts ApiVideoElement objects to and from JSON with Moshi, using child adapters for strings,
 * images, consent vendors, renditions and media settings. fromJson looks up each key in a
 * fifteen-name options table, stores the decoded value, and keeps a mask whose bit 0 shows whether
 * "type" was read. That bit decides between a direct constructor call and a reflective
 * default-argument constructor, which is cached in constructorRef. toJson writes every field in
 * options order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.obvovan.stern.functionality.teaser.api.ApiContent.ApiVideoElement
import java.lang.reflect.Constructor

class ApiContent_ApiVideoElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVideoElement>() {
  /**
   * Each name's index is the branch number used in fromJson, from "type" at 0 to "settings" at 14;
   * the two must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "subType", "linkUrl",
      "credits", "descriptionHtml", "headline", "kicker", "image", "consentVendor",
      "backgroundColor", "altText", "renditions", "length", "externalId", "settings")


  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")


  /**
   * Serves every nullable String field, from subType through externalId, even though it is
   * labelled "subType".
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "subType")


  private val imageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java, emptySet(),
      "image")


  private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
      moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")


  /**
   * Nested "renditions" and "settings" objects are decoded entirely by these child adapters, and a
   * JSON null for either gives null.
   */
  private val renditionsAdapter: JsonAdapter<ApiRenditions?> =
      moshi.adapter(ApiRenditions::class.java, emptySet(), "renditions")


  private val settingsAdapter: JsonAdapter<ApiMediaSettings?> =
      moshi.adapter(ApiMediaSettings::class.java, emptySet(), "settings")

  @Volatile
  private var constructorRef: Constructor<ApiVideoElement>? = null

  override fun fromJson(reader: JsonReader): ApiVideoElement {
    // All bits start set, and only bit 0 ("type") is ever cleared, so after the loop mask is
    // either -1 or -2.
    var mask = -1
    var type: String? = null
    var subType: String? = null
    var linkUrl: String? = null
    var credits: String? = null
    var descriptionHtml: String? = null
    var headline: String? = null
    var kicker: String? = null
    var image: ApiImage? = null
    var consentVendor: ApiConsentVendor? = null
    var backgroundColor: String? = null
    var altText: String? = null
    var renditions: ApiRenditions? = null
    var length: String? = null
    var externalId: String? = null
    var settings: ApiMediaSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 marks a key not in options; both the name and its value, including any nested object or
      // array, are skipped.
      when(reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            // Rejects an explicit JSON null for "type"; only an absent key falls back to the
            // default.
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          subType = stringAdapter.fromJson(reader)
        }
        2 -> {
          linkUrl = stringAdapter.fromJson(reader)
        }
        3 -> {
          credits = stringAdapter.fromJson(reader)
        }
        4 -> {
          descriptionHtml = stringAdapter.fromJson(reader)
        }
        5 -> {
          headline = stringAdapter.fromJson(reader)
        }
        6 -> {
          kicker = stringAdapter.fromJson(reader)
        }
        7 -> {
          image = imageAdapter.fromJson(reader)
        }
        8 -> {
          consentVendor = consentVendorAdapter.fromJson(reader)
        }
        9 -> {
          backgroundColor = stringAdapter.fromJson(reader)
        }
        10 -> {
          altText = stringAdapter.fromJson(reader)
        }
        11 -> {
          renditions = renditionsAdapter.fromJson(reader)
        }
        12 -> {
          length = stringAdapter.fromJson(reader)
        }
        13 -> {
          externalId = stringAdapter.fromJson(reader)
        }
        14 -> {
          settings = settingsAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Example: {"type":"video","headline":"h"} gives mask -2 and the direct call. {"headline":"h"}
    // keeps mask at -1, so the reflective call runs and ApiVideoElement's default fills in type.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiVideoElement(
          type = type!!,
          subType = subType,
          linkUrl = linkUrl,
          credits = credits,
          descriptionHtml = descriptionHtml,
          headline = headline,
          kicker = kicker,
          image = image,
          consentVendor = consentVendor,
          backgroundColor = backgroundColor,
          altText = altText,
          renditions = renditions,
          length = length,
          externalId = externalId,
          settings = settings
      )
    } else {
      // 15 field types in constructor order, then the Int mask and the marker class. Any change to
      // ApiVideoElement's properties must be repeated here and in the newInstance arguments, or
      // the lookup fails at runtime with NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ApiVideoElement::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, ApiImage::class.java,
          ApiConsentVendor::class.java, String::class.java, String::class.java,
          ApiRenditions::class.java, String::class.java, String::class.java,
          ApiMediaSettings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Reflection call with all arguments, using the masks and the default marker object
      return localConstructor.newInstance(
          type,
          subType,
          linkUrl,
          credits,
          descriptionHtml,
          headline,
          kicker,
          image,
          consentVendor,
          backgroundColor,
          altText,
          renditions,
          length,
          externalId,
          settings,
          mask,
          null
      )
    }
  }

  /**
   * Throws on null; wrap this adapter with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value: ApiVideoElement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all fifteen fields, nulls included, and leaves it to the writer's serializeNulls
    // setting whether null fields appear.
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("subType")
    stringAdapter.toJson(writer, value.subType)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value.linkUrl)
    writer.name("credits")
    stringAdapter.toJson(writer, value.credits)
    writer.name("descriptionHtml")
    stringAdapter.toJson(writer, value.descriptionHtml)
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("kicker")
    stringAdapter.toJson(writer, value.kicker)
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.name("consentVendor")
    consentVendorAdapter.toJson(writer, value.consentVendor)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("altText")
    stringAdapter.toJson(writer, value.altText)
    writer.name("renditions")
    renditionsAdapter.toJson(writer, value.renditions)
    writer.name("length")
    stringAdapter.toJson(writer, value.length)
    writer.name("externalId")
    stringAdapter.toJson(writer, value.externalId)
    writer.name("settings")
    settingsAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 for "GeneratedJsonAdapter(", 26 for "ApiContent.ApiVideoElement"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiVideoElement").append(')')
    }
}
