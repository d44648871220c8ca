/*
 * Converts ApiTeaser objects to and from JSON objects with Moshi, using one child adapter per
 * field type, each taken from the Moshi instance passed in. fromJson matches each key against the
 * options table and hands the value to the matching child adapter. A bit mask records whether
 * "type" was seen, and the mask chooses between the plain constructor and a reflective
 * default-argument constructor, which is cached in constructorRef after its first lookup. toJson
 * writes all twenty-three fields in one fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.obvovan.stern.functionality.teaser.api.ApiContent.ApiTeaser
import java.lang.reflect.Constructor

class ApiContent_ApiTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTeaser>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * numbered branches in fromJson; inserting a name in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type", "headline", "viewType", "subType", "contentId", "kicker", "image", "textAuthor",
      "authorsHtml", "targetType", "displayDate", "length", "teaserHtml", "paidCategory", "isLive",
      "brandIdentifier", "consentVendor", "imageCount", "adLabels", "appOpulentTeaserAnimation",
      "adSponsors", "linkUrl", "properties")


  /**
   * Kept apart from stringAdapter because "type" is the one non-nullable String field; fromJson
   * still checks what it returns for null and throws.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")


  /**
   * One adapter serves every nullable String field, not only headline.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headline")


  private val imageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java, emptySet(),
      "image")


  /**
   * The boxed Boolean class lets this adapter yield null, so a missing or null "isLive" stays null
   * rather than becoming false.
   */
  private val isLiveAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isLive")


  private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
      moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")


  private val imageCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "imageCount")


  /**
   * The parameterized List<String> type makes Moshi supply an adapter that reads a JSON array of
   * strings.
   */
  private val adLabelsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "adLabels")


  private val adSponsorsAdapter: JsonAdapter<List<ApiAdSponsors>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiAdSponsors::class.java),
      emptySet(), "adSponsors")


  private val propertiesAdapter: JsonAdapter<ApiProperties?> =
      moshi.adapter(ApiProperties::class.java, emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<ApiTeaser>? = null

  override fun fromJson(reader: JsonReader): ApiTeaser {
    // Starts with all 32 bits set. Bit 0 stands for "type" and is cleared once it is read; other
    // fields take no bit, so they reach the constructor as read, or as null when absent.
    var mask = -1
    var type: String? = null
    var headline: String? = null
    var viewType: String? = null
    var subType: String? = null
    var contentId: String? = null
    var kicker: String? = null
    var image: ApiImage? = null
    var textAuthor: String? = null
    var authorsHtml: String? = null
    var targetType: String? = null
    var displayDate: String? = null
    var length: String? = null
    var teaserHtml: String? = null
    var paidCategory: String? = null
    var isLive: Boolean? = null
    var brandIdentifier: String? = null
    var consentVendor: ApiConsentVendor? = null
    var imageCount: Int? = null
    var adLabels: List<String>? = null
    var appOpulentTeaserAnimation: String? = null
    var adSponsors: List<ApiAdSponsors>? = null
    var linkUrl: String? = null
    var properties: ApiProperties? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key. That key is
      // skipped together with its value, so unknown fields do not stop parsing. A key that appears
      // twice overwrites the earlier value.
      when(reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            // An explicit JSON null for "type" is rejected here with a JsonDataException naming
            // the field and path, whereas an absent key falls back to the constructor default.
            throw Util.unexpectedNull("type", "type", reader)
          }
          // -1 and 0xfffffffe gives 0xfffffffe, which is -2 as an Int.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          headline = stringAdapter.fromJson(reader)
        }
        2 -> {
          viewType = stringAdapter.fromJson(reader)
        }
        3 -> {
          subType = stringAdapter.fromJson(reader)
        }
        4 -> {
          contentId = stringAdapter.fromJson(reader)
        }
        5 -> {
          kicker = stringAdapter.fromJson(reader)
        }
        6 -> {
          image = imageAdapter.fromJson(reader)
        }
        7 -> {
          textAuthor = stringAdapter.fromJson(reader)
        }
        8 -> {
          authorsHtml = stringAdapter.fromJson(reader)
        }
        9 -> {
          targetType = stringAdapter.fromJson(reader)
        }
        10 -> {
          displayDate = stringAdapter.fromJson(reader)
        }
        11 -> {
          length = stringAdapter.fromJson(reader)
        }
        12 -> {
          teaserHtml = stringAdapter.fromJson(reader)
        }
        13 -> {
          paidCategory = stringAdapter.fromJson(reader)
        }
        14 -> {
          isLive = isLiveAdapter.fromJson(reader)
        }
        15 -> {
          brandIdentifier = stringAdapter.fromJson(reader)
        }
        16 -> {
          consentVendor = consentVendorAdapter.fromJson(reader)
        }
        17 -> {
          imageCount = imageCountAdapter.fromJson(reader)
        }
        18 -> {
          adLabels = adLabelsAdapter.fromJson(reader)
        }
        19 -> {
          appOpulentTeaserAnimation = stringAdapter.fromJson(reader)
        }
        20 -> {
          adSponsors = adSponsorsAdapter.fromJson(reader)
        }
        21 -> {
          linkUrl = stringAdapter.fromJson(reader)
        }
        22 -> {
          properties = propertiesAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // With "type" present, mask is -2 and the constructor is called directly. Example:
    // {"headline":"x"} leaves mask at -1, so the reflective path below runs, and the still-set bit
    // 0 makes ApiTeaser use its own default for type.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiTeaser(
          type = type!!,
          headline = headline,
          viewType = viewType,
          subType = subType,
          contentId = contentId,
          kicker = kicker,
          image = image,
          textAuthor = textAuthor,
          authorsHtml = authorsHtml,
          targetType = targetType,
          displayDate = displayDate,
          length = length,
          teaserHtml = teaserHtml,
          paidCategory = paidCategory,
          isLive = isLive,
          brandIdentifier = brandIdentifier,
          consentVendor = consentVendor,
          imageCount = imageCount,
          adLabels = adLabels,
          appOpulentTeaserAnimation = appOpulentTeaserAnimation,
          adSponsors = adSponsors,
          linkUrl = linkUrl,
          properties = properties
      )
    } else {
      // The lookup lists the 23 field types in constructor order, then the Int mask and the marker
      // class that Kotlin adds to a default-argument constructor. Adding, removing or reordering
      // an ApiTeaser property means changing this list and the newInstance arguments together.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ApiTeaser::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, ApiImage::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, ApiConsentVendor::class.java, Int::class.javaObjectType, List::class.java, String::class.java, List::class.java, String::class.java, ApiProperties::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Reflection call with all arguments, using the masks and the default marker object
      return localConstructor.newInstance(
          type, headline, viewType, subType, contentId, kicker, image, textAuthor, authorsHtml,
          targetType, displayDate, length, teaserHtml, paidCategory, isLive, brandIdentifier,
          consentVendor, imageCount, adLabels, appOpulentTeaserAnimation, adSponsors, linkUrl,
          properties, mask, null
      )
    }
  }

  /**
   * Accepts only a non-null ApiTeaser and throws on null; callers that need to write null must
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiTeaser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, nulls included, in the same order as options; the writer's
    // serializeNulls setting decides whether a null field appears in the output.
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("viewType")
    stringAdapter.toJson(writer, value.viewType)
    writer.name("subType")
    stringAdapter.toJson(writer, value.subType)
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("kicker")
    stringAdapter.toJson(writer, value.kicker)
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.name("textAuthor")
    stringAdapter.toJson(writer, value.textAuthor)
    writer.name("authorsHtml")
    stringAdapter.toJson(writer, value.authorsHtml)
    writer.name("targetType")
    stringAdapter.toJson(writer, value.targetType)
    writer.name("displayDate")
    stringAdapter.toJson(writer, value.displayDate)
    writer.name("length")
    stringAdapter.toJson(writer, value.length)
    writer.name("teaserHtml")
    stringAdapter.toJson(writer, value.teaserHtml)
    writer.name("paidCategory")
    stringAdapter.toJson(writer, value.paidCategory)
    writer.name("isLive")
    isLiveAdapter.toJson(writer, value.isLive)
    writer.name("brandIdentifier")
    stringAdapter.toJson(writer, value.brandIdentifier)
    writer.name("consentVendor")
    consentVendorAdapter.toJson(writer, value.consentVendor)
    writer.name("imageCount")
    imageCountAdapter.toJson(writer, value.imageCount)
    writer.name("adLabels")
    adLabelsAdapter.toJson(writer, value.adLabels)
    writer.name("appOpulentTeaserAnimation")
    stringAdapter.toJson(writer, value.appOpulentTeaserAnimation)
    writer.name("adSponsors")
    adSponsorsAdapter.toJson(writer, value.adSponsors)
    writer.name("linkUrl")
    stringAdapter.toJson(writer, value.linkUrl)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.endObject()
  }

  /**
   * The capacity of 42 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 20 for "ApiContent.ApiTeaser" and 1 for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiContent.ApiTeaser").append(')')
    }
}
