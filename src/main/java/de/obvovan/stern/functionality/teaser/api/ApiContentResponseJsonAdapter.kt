/*
 * Reads and writes ApiContentResponse as a JSON object with seven keys, of which only type and
 * main are required. Each property type gets its own delegate adapter, obtained once from Moshi at
 * construction and reused. fromJson gathers values into nullable locals while walking the object,
 * then builds the response after endObject and throws if a required key was absent. toJson writes
 * all seven keys in the options order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiContentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContentResponse>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list without
     * changing the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "subType",
        "meta",
        "head",
        "main",
        "imageCount",
        "adLabels",
    )
    /**
     * This adapter is typed non-null, yet it can still return null for a JSON null, which is why
     * fromJson checks its result.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "subType",
        )
    private val nullableApiMetaAdapter: JsonAdapter<ApiMeta?> =
        moshi.adapter(
            ApiMeta::class.java,
            emptySet(),
            "meta",
        )
    private val nullableApiHeaderAdapter: JsonAdapter<ApiHeader?> =
        moshi.adapter(
            ApiHeader::class.java,
            emptySet(),
            "head",
        )
    private val listOfApiContentAdapter: JsonAdapter<List<ApiContent>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiContent::class.java,
            ),
            emptySet(),
            "main",
        )
    /**
     * javaObjectType requests the boxed Integer, so a JSON null can map to a null imageCount
     * instead of failing as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "imageCount",
        )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "adLabels",
        )

    override fun fromJson(reader: JsonReader): ApiContentResponse {
        // Every local starts null, even for required fields, so after the loop an absent key can
        // be told apart from a present one.
        var type: String? = null
        var subType: String? = null
        var meta: ApiMeta? = null
        var head: ApiHeader? = null
        var main: List<ApiContent>? = null
        var imageCount: Int? = null
        var adLabels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type fails at once here, while a missing type key is
                // caught only after the loop by missingProperty.
                0 -> type = stringAdapter
                    .fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader,
                )

                1 -> subType = nullableStringAdapter.fromJson(
                    reader,
                )

                2 -> meta = nullableApiMetaAdapter.fromJson(
                    reader,
                )

                3 -> head = nullableApiHeaderAdapter.fromJson(
                    reader,
                )

                // The same rule applies as for type: an empty main array is accepted, but a null
                // main throws.
                4 -> main = listOfApiContentAdapter
                    .fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                    "main",
                    "main",
                    reader,
                )

                5 -> imageCount = nullableIntAdapter.fromJson(
                    reader,
                )

                6 -> adLabels = nullableListOfStringAdapter.fromJson(
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with type article and an empty main yields a response with every
        // optional field null, while leaving out main throws from missingProperty.
        return ApiContentResponse(
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader,
            ),
            subType = subType,
            meta = meta,
            head = head,
            main = main ?: throw Util.missingProperty(
                "main",
                "main",
                reader,
            ),
            imageCount = imageCount,
            adLabels = adLabels,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiContentResponse?,
    ) {
        // Nothing is written for a null value; the call throws, and callers that need null output
        // wrap the adapter with nullSafe.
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
        // Nullable properties are passed through as null; whether the key then appears depends on
        // the writer's serializeNulls setting.
        writer.name("subType")
        nullableStringAdapter.toJson(
            writer,
            value_.subType,
        )
        writer.name("meta")
        nullableApiMetaAdapter.toJson(
            writer,
            value_.meta,
        )
        writer.name("head")
        nullableApiHeaderAdapter.toJson(
            writer,
            value_.head,
        )
        writer.name("main")
        listOfApiContentAdapter.toJson(
            writer,
            value_.main,
        )
        writer.name("imageCount")
        nullableIntAdapter.toJson(
            writer,
            value_.imageCount,
        )
        writer.name("adLabels")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.adLabels,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("ApiContentResponse")
            append(')')
        }
}
