/*
 * Converts a top navigation menu between its JSON object and ApiContent.ApiMenuTopNavigation with
 * Moshi. fromJson reads "type" and "items" in one pass, skipping other keys, and requires both;
 * toJson writes them back in the same order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiContent_ApiMenuTopNavigationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiMenuTopNavigation>()
    {

    /**
     * "type" maps to branch 0 and "items" to branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "items")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val itemsAdapter: JsonAdapter<List<ApiContent.ApiTeaser>> = moshi.adapter(Types.newParameterizedType(List::class.java,

        ApiContent.ApiTeaser::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): ApiContent.ApiMenuTopNavigation {
        var type: String? = null
        var items: List<ApiContent.ApiTeaser>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                // A JSON null for "items" throws at once; each element is decoded by Moshi's
                // adapter for ApiContent.ApiTeaser.
                1 -> items = this.itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, so a missing "type" or "items" throws
        // here, after the object has been closed.
        return ApiContent.ApiMenuTopNavigation(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiContent.ApiMenuTopNavigation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("items")
        this.itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * 53 is 21 for "GeneratedJsonAdapter(", 31 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiMenuTopNavigation").append(')')
    }
}
