/*
 * Converts between JSON objects and ApiMeta values, matching each key to a property by its
 * position in fieldOptions. The constructor pulls three delegate adapters from the Moshi instance:
 * one for strings, one for string lists and one for ApiTracking. Both directions reuse them.
 * fromJson reads the object once into local variables and then builds ApiMeta. Keys that are
 * absent or null leave their property null, and unlisted keys are skipped. toJson writes all
 * eleven names in the same fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApiMetaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMeta>() {
  /**
   * The position of each name is the index handled in fromJson's when. Inserting or reordering a
   * name shifts those indices. For example, a new name before "adKeywords" would make index 6 feed
   * a plain string into the list variable's branch, which fails at runtime.
   */
  private val fieldOptions = JsonReader.Options.of(
      "contentId",
      "vgWortPublicKey",
      "lastModified",
      "canonicalUrl",
      "paidCategory",
      "brandIdentifier",
      "adKeywords",
      "adZone",
      "pageTitle",
      "ivwTopic",
      "tracking"
  )

  /**
   * This single String adapter decodes and encodes all ten string properties, even though it is
   * requested under the name contentId.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  /**
   * The element type is kept by building a parameterized List<String> type, so the delegate
   * decodes a JSON array of strings.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "adKeywords")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  /**
   * Every property is optional here. A missing key and an explicit JSON null both end as null. A
   * key that appears twice is decoded twice, and the later value wins.
   */
  override fun fromJson(reader: JsonReader): ApiMeta {
    reader.beginObject()
    var contentId: String? = null
    var vgWortPublicKey: String? = null
    var lastModified: String? = null
    var canonicalUrl: String? = null
    var paidCategory: String? = null
    var brandIdentifier: String? = null
    var adKeywords: List<String>? = null
    var adZone: String? = null
    var pageTitle: String? = null
    var ivwTopic: String? = null
    var tracking: ApiTracking? = null
    while (reader.hasNext()) {
      // selectName returns the matching index in fieldOptions, or -1 for a name not listed. For
      // example, "pageTitle" yields 8 and goes to the pageTitle branch.
      when (reader.selectName(fieldOptions)) {
        0 -> contentId = stringAdapter.fromJson(reader)
        1 -> vgWortPublicKey = stringAdapter.fromJson(reader)
        2 -> lastModified = stringAdapter.fromJson(reader)
        3 -> canonicalUrl = stringAdapter.fromJson(reader)
        4 -> paidCategory = stringAdapter.fromJson(reader)
        5 -> brandIdentifier = stringAdapter.fromJson(reader)
        6 -> adKeywords = stringListAdapter.fromJson(reader)
        7 -> adZone = stringAdapter.fromJson(reader)
        8 -> pageTitle = stringAdapter.fromJson(reader)
        9 -> ivwTopic = stringAdapter.fromJson(reader)
        10 -> tracking = trackingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next selectName would find a value where a
          // name is expected.
          reader.skipValue()
        }
      }
    }
    // This closes the object opened by beginObject, after hasNext has reported that no pairs
    // remain.
    reader.endObject()
    // No property is required, so ApiMeta is built without any missing-property check.
    return ApiMeta(
        contentId = contentId,
        vgWortPublicKey = vgWortPublicKey,
        lastModified = lastModified,
        canonicalUrl = canonicalUrl,
        paidCategory = paidCategory,
        brandIdentifier = brandIdentifier,
        adKeywords = adKeywords,
        adZone = adZone,
        pageTitle = pageTitle,
        ivwTopic = ivwTopic,
        tracking = tracking
    )
  }

  /**
   * A null top-level value is rejected here. Nullable use goes through the nullSafe wrapper named
   * in the message.
   */
  override fun toJson(writer: JsonWriter, value_: ApiMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each property, null or not, is handed to its delegate in the same order as fieldOptions.
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("vgWortPublicKey")
    stringAdapter.toJson(writer, value_.vgWortPublicKey)
    writer.name("lastModified")
    stringAdapter.toJson(writer, value_.lastModified)
    writer.name("canonicalUrl")
    stringAdapter.toJson(writer, value_.canonicalUrl)
    writer.name("paidCategory")
    stringAdapter.toJson(writer, value_.paidCategory)
    writer.name("brandIdentifier")
    stringAdapter.toJson(writer, value_.brandIdentifier)
    writer.name("adKeywords")
    stringListAdapter.toJson(writer, value_.adKeywords)
    writer.name("adZone")
    stringAdapter.toJson(writer, value_.adZone)
    writer.name("pageTitle")
    stringAdapter.toJson(writer, value_.pageTitle)
    writer.name("ivwTopic")
    stringAdapter.toJson(writer, value_.ivwTopic)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 7 for "ApiMeta" and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("ApiMeta").append(')')
  }
}
