/*
 * Converts ApiAdsConfigurationResponse to and from a JSON object whose single key settings is
 * handed to the ApiSettings adapter from the same Moshi instance. Reading ignores any other key
 * and requires settings to be present and non-null; writing always emits that one key.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAdsConfigurationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAdsConfigurationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("settings")
    private val adapter: JsonAdapter<ApiSettings> = moshi.adapter(ApiSettings::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): ApiAdsConfigurationResponse {
        var settings: ApiSettings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 means settings; -1 covers every other key, whose name and value are both
            // skipped so the reader stays aligned on the next key.
            when (reader.selectName(this.options)) {
                0 -> {
                    settings = adapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull("settings", "settings", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after endObject, so {} or an object without settings throws a
        // missing-property error here.
        return ApiAdsConfigurationResponse(
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAdsConfigurationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings")
        adapter.toJson(writer, value_.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiAdsConfigurationResponse)"
}
