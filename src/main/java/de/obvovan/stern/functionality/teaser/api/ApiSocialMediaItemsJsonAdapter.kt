/*
 * Reads and writes ApiSocialMediaItems as a JSON object with three string keys, all decoded by one
 * shared nullable String adapter. Keys may appear in any order, and unknown keys are skipped with
 * their values. Missing keys leave null, since the class declares no defaults.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiSocialMediaItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiSocialMediaItems>() {
  /**
   * The position of each name is the case number it returns from selectName, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "iconName", "link")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiSocialMediaItems").append(')')
      } 

  override fun fromJson(reader: JsonReader): ApiSocialMediaItems {
    var headline: String? = null
    var iconName: String? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> headline = stringAdapter.fromJson(reader)
        1 -> iconName = stringAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        2 -> link = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards nested objects or arrays whole, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSocialMediaItems(
      headline = headline,
      iconName = iconName,
      link = link
    )
  }

  /**
   * All three keys are always written, and a null property is passed to the writer as null. A null
   * root value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiSocialMediaItems?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)

    writer.name("iconName")
    stringAdapter.toJson(writer, value_.iconName)

    writer.name("link")
    stringAdapter.toJson(writer, value_.link)

    writer.endObject()
  }
}
