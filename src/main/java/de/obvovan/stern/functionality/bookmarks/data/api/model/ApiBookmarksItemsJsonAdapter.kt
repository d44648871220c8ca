/*
 * Moshi adapter that converts one bookmark entry between JSON and ApiBookmarksItems. Reading
 * matches keys against a fixed option list, decodes both values with one shared string adapter,
 * skips unknown keys, and then checks that both fields were seen. Writing emits both fields in a
 * fixed order.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBookmarksItemsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBookmarksItems>() {

    /**
     * The order here fixes selectName's indexes: contentId is 0 and createdAt is 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("contentId", "createdAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "contentId"
    )

    override fun fromJson(reader: JsonReader): de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksItems {
        var contentId: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins. An explicit JSON
            // null throws instead of being stored.
            when (reader.selectName(options)) {
                0 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contentId", "contentId", reader
                )

                1 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object throws here; for example, {"contentId":"a"} fails on
        // createdAt.
        return ApiBookmarksItems(
            contentId = contentId ?: throw Util.missingProperty(
                "contentId", "contentId", reader
            ),
            createdAt = createdAt ?: throw Util.missingProperty(
                "createdAt", "createdAt", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: de.obvovan.stern.functionality.bookmarks.data.api.model.ApiBookmarksItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value.contentId)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact output length: 21 characters of prefix, 17 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiBookmarksItems").append(')')
    }
}
