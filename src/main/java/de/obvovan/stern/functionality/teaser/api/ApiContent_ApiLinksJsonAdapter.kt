/*
 * Converts a links block between its JSON object and ApiContent.ApiLinks with Moshi. fromJson
 * collects the four known keys in one pass and skips any others. It requires both "type" and
 * "links", so there is no defaults constructor. toJson writes the four properties in the same
 * order as options.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiContent_ApiLinksJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiLinks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "headline", "links", "viewType")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "headline")

    private val linksAdapter: JsonAdapter<List<ApiSubNavigationLinks>> = moshi.adapter(Types.newParameterizedType(List::class.java,

            ApiSubNavigationLinks::class.java), emptySet(), "links")

    override fun fromJson(reader: JsonReader): ApiContent.ApiLinks {
        var type: String? = null
        var headline: String? = null
        var links: List<ApiSubNavigationLinks>? = null
        var viewType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null value for "type" fails at once, before the rest of the object is read.
                0 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> headline = this.stringAdapter.fromJson(reader)
                // A JSON null for "links" throws; an empty array is accepted and gives an empty
                // list.
                2 -> links = this.linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "links",
                        reader)
                3 -> viewType = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a missing "type" or "links" throws
        // here, after the whole object has been consumed.
        return ApiContent.ApiLinks(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                headline = headline,
                links = links ?: throw Util.missingProperty("links", "links", reader),
                viewType = viewType
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiContent.ApiLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("headline")
        this.stringAdapter.toJson(writer, value.headline)
        writer.name("links")
        this.linksAdapter.toJson(writer, value.links)
        writer.name("viewType")
        this.stringAdapter.toJson(writer, value.viewType)
        writer.endObject()
    }

    /**
     * 41 is 21 for "GeneratedJsonAdapter(", 19 for "ApiContent.ApiLinks" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiLinks").append(')')
    }
}
