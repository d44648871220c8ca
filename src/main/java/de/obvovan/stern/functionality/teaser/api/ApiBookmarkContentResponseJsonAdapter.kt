/*
 * Reads and writes ApiBookmarkContentResponse as a JSON object with the keys type, subType and
 * main. The options table and the two delegate adapters are built once from the Moshi instance and
 * reused on every call. fromJson collects each key into a local and builds the object after
 * endObject, so missing or null keys simply stay null. toJson writes the three keys in a fixed
 * order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ApiBookmarkContentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBookmarkContentResponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is type, 1 is subType and 2
     * is main.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "subType",
        "main",
    )
    /**
     * Serves both type and subType, since they share the nullable String type.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )
    private val mainAdapter: JsonAdapter<List<ApiContent>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiContent::class.java,
            ),
            emptySet(),
            "main",
        )

    override fun fromJson(reader: JsonReader): ApiBookmarkContentResponse {
        var type: String? = null
        var subType: String? = null
        var main: List<ApiContent>? = null
        reader.beginObject()
        // If a key is seen twice it keeps its last value, since each branch overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(
                    reader,
                )

                1 -> subType = stringAdapter.fromJson(
                    reader,
                )

                2 -> main = mainAdapter.fromJson(
                    reader,
                )

                -1 -> {
                    // selectName returns -1 for names that are not in options; skipping both the
                    // name and the value keeps the reader aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiBookmarkContentResponse(
            type = type,
            subType = subType,
            main = main,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiBookmarkContentResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value_.type,
        )
        writer.name("subType")
        stringAdapter.toJson(
            writer,
            value_.subType,
        )
        writer.name("main")
        mainAdapter.toJson(
            writer,
            value_.main,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("ApiBookmarkContentResponse")
            append(')')
        }
}
