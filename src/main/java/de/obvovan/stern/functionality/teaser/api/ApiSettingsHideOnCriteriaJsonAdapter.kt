/*
 * Reads and writes ApiSettingsHideOnCriteria as a JSON object with a string criteria and a value
 * of any JSON type. Keys may come in any order, and unknown keys are skipped. Absent keys stay
 * null because neither field has a default.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiSettingsHideOnCriteriaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiSettingsHideOnCriteria>() {
  /**
   * Index 0 selects criteria and index 1 selects value, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("criteria", "value")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "criteria")

  /**
   * For Any, Moshi yields a String, a Double for every number, a Boolean, a List, a Map or null.
   * So an integer like 3 arrives as 3.0.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "value")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiSettingsHideOnCriteria").append(')') }

  override fun fromJson(reader: JsonReader): ApiSettingsHideOnCriteria {
    var criteria: String? = null
    var value: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> criteria = stringAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        1 -> value = anyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSettingsHideOnCriteria(
      criteria = criteria,
      value = value
    )
  }

  /**
   * When writing, value is serialized according to its runtime type. A null root value throws
   * unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiSettingsHideOnCriteria?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("criteria")
    stringAdapter.toJson(writer, value_.criteria)

    writer.name("value")
    anyAdapter.toJson(writer, value_.value)

    writer.endObject()
  }
}
