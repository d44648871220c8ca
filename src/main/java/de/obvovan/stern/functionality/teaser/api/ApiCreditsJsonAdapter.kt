/*
 * Maps ApiCredits to and from JSON with Moshi, using one nullable String adapter for both fields.
 * fromJson reads the object field by field and matches names by index against the options table.
 * Missing or null fields stay null, so any object, even {}, decodes. toJson rejects a null credit
 * and otherwise writes both names in order, null values included.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiCreditsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCredits>() {
    /**
     * Index 0 maps to type and index 1 to name in fromJson; changing this order means changing
     * those branches too.
     */
    private val options = JsonReader.Options.of("type", "name")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ApiCredits {
        var type: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned for the next
                    // selectName call.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiCredits(
            type = type,
            name = name,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiCredits?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCredits)"
}
