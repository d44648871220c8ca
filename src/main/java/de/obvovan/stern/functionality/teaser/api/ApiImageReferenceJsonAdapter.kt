/*
 * Reads and writes ApiImageReference as a JSON object through Moshi. The options table fixes an
 * index for each key, and fromJson routes the index from selectName to one of four delegate
 * adapters that are fetched once at construction. Parsing fills locals and builds the object only
 * after endObject, so key order in the input does not matter. toJson emits the six keys in a fixed
 * order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiImageReferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiImageReference>() {
  /**
   * The position in this list is the index selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "version",
      "name",
      "suffix",
      "originalRatio",
      "preferredRatio",
  )

  /**
   * This one adapter serves both id and suffix, which are both nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  /**
   * This is the same String lookup as stringAdapter, but typed non-null, so fromJson can reject a
   * null name.
   */
  private val stringAdapter1: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "originalRatio")

  /**
   * The capacity 39 is 21 + 17 + 1, the exact length of the text built here.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiImageReference").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiImageReference {
    // Every local starts as null, so any key missing from the input leaves its field null; only
    // name is checked after the loop.
    var id: String? = null
    var version: Int? = null
    var name: String? = null
    var suffix: String? = null
    var originalRatio: Double? = null
    var preferredRatio: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> version = nullableIntAdapter.fromJson(reader)
        // An explicit JSON null for name fails here with unexpectedNull, while a missing name key
        // fails later with missingProperty.
        2 -> name = stringAdapter1.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> suffix = stringAdapter.fromJson(reader)
        4 -> originalRatio = nullableDoubleAdapter.fromJson(reader)
        5 -> preferredRatio = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array whole, so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiImageReference(
        id = id,
        version = version,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        suffix = suffix,
        originalRatio = originalRatio,
        preferredRatio = preferredRatio,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiImageReference?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.name("name")
    stringAdapter1.toJson(writer, value_.name)
    writer.name("suffix")
    stringAdapter.toJson(writer, value_.suffix)
    writer.name("originalRatio")
    nullableDoubleAdapter.toJson(writer, value_.originalRatio)
    writer.name("preferredRatio")
    nullableDoubleAdapter.toJson(writer, value_.preferredRatio)
    writer.endObject()
  }
}
