/*
 * Moshi adapter that reads and writes a BookmarkBody as a JSON object with the keys contentId and
 * paidCategories. Each value is handed to a per-field adapter fetched from Moshi once at
 * construction and reused. Reading accepts the keys in any order and checks for both only after
 * the object closes; writing always emits both.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookmarkBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookmarkBody>() {
    /**
     * The order of names fixes the indices selectName returns: 0 for contentId, 1 for
     * paidCategories, -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "contentId",
            "paidCategories",
        )

    private val contentIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "contentId",
        )

    /**
     * Built from a parameterized list-of-String type so Moshi resolves the element adapter for the
     * list.
     */
    private val paidCategoriesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java,
            ),
            emptySet(),
            "paidCategories",
        )

    override fun fromJson(reader: JsonReader): BookmarkBody {
        var contentId: String? = null
        var paidCategories: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and an explicit JSON null for
            // either known key throws at once.
            when (reader.selectName(options)) {
                0 ->
                    contentId =
                        contentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contentId",
                            "contentId",
                            reader,
                        )

                1 ->
                    paidCategories =
                        paidCategoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paidCategories",
                            "paidCategories",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, so the reader moves past unknown entries,
                    // nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys are caught only here, so {"contentId":"a"} fails with a missing-property
        // error for paidCategories.
        return BookmarkBody(
            contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
            paidCategories = paidCategories ?: throw Util.missingProperty("paidCategories", "paidCategories", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BookmarkBody?,
    ) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("contentId")
        contentIdAdapter.toJson(writer, value.contentId)

        writer.name("paidCategories")
        paidCategoriesAdapter.toJson(writer, value.paidCategories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkBody)"
}
