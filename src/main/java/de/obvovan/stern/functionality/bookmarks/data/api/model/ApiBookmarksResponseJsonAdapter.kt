/*
 * Moshi adapter that converts the bookmark list response between JSON and ApiBookmarksResponse. It
 * reads only the items key and decodes that array through a list adapter that Moshi resolves for
 * ApiBookmarksItems. It skips any other key and fails if items never appeared. Writing emits the
 * single items field.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiBookmarksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookmarksResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("items")

    /**
     * Each array element is decoded by whatever adapter the Moshi instance holds for
     * ApiBookmarksItems.
     */
    private val listAdapter: JsonAdapter<List<ApiBookmarksItems>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ApiBookmarksItems::class.java
            ),
            emptySet(),
            "items"
        )

    override fun fromJson(reader: JsonReader): de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksResponse {
        var items: List<ApiBookmarksItems>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list, but items: null throws. A repeated items key
                // keeps the last array.
                0 -> items = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiBookmarksResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * Capacity 42 is 21 prefix characters, plus 20 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiBookmarksResponse").append(')')
    }
}
