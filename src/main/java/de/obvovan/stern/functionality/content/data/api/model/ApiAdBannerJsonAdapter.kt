/*
 * Converts ApiAdBanner to and from a JSON object with the keys id and name. Reading fills a local
 * per known key and skips unknown ones, checking presence only after the object closes; writing
 * emits both keys in that order.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdBanner>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
    )
    /**
     * One String adapter serves both the id and the name field.
     */
    private val adapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): ApiAdBanner {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for id, 1 for name) or -1 for any
            // other key.
            when (reader.selectName(options)) {
                // An explicit JSON null throws JsonDataException here; a repeated key simply
                // overwrites the earlier value.
                0 -> id = adapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                1 -> name = adapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object fails here, e.g. {"id":"a"} throws because name is missing.
        return ApiAdBanner(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAdBanner?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        adapter.toJson(writer, value_.id)
        writer.name("name")
        adapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdBanner)"
}
