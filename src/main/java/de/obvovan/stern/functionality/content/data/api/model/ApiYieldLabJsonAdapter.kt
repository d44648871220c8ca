/*
 * Converts ApiYieldLab to and from a JSON object whose adBanners key holds an array, each element
 * read by the ApiAdBanner adapter through a list adapter. Extra keys are skipped; a missing or
 * null adBanners fails parsing.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiYieldLabJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiYieldLab>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adBanners")
    /**
     * Types.newParameterizedType builds the List<ApiAdBanner> type at runtime, since a class
     * literal alone loses the element type.
     */
    private val adapter: JsonAdapter<List<ApiAdBanner>> = moshi.adapter<List<ApiAdBanner>>(
        Types.newParameterizedType(List::class.java, ApiAdBanner::class.java),
        emptySet(),
        "adBanners",
    )

    override fun fromJson(reader: JsonReader): ApiYieldLab {
        var adBanners: List<ApiAdBanner>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An empty array [] is accepted and gives an empty list; only a null or absent
                    // array fails.
                    adBanners = adapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull("adBanners", "adBanners", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiYieldLab(
            adBanners = adBanners ?: throw Util.missingProperty("adBanners", "adBanners", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiYieldLab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adBanners")
        // Writes the list as a JSON array through the same list adapter used for reading.
        adapter.toJson(writer, value_.adBanners)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiYieldLab)"
}
