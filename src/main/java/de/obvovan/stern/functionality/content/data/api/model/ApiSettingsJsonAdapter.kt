/*
 * Converts ApiSettings to and from a JSON object with the single key yieldlab, passing the nested
 * object to the ApiYieldLab adapter. Parsing tolerates extra keys but fails on a missing or null
 * yieldlab.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("yieldlab")
    /**
     * Looked up once at construction, so each call reuses the same nested adapter.
     */
    private val adapter: JsonAdapter<ApiYieldLab> = moshi.adapter(ApiYieldLab::class.java, emptySet(), "yieldlab")

    override fun fromJson(reader: JsonReader): ApiSettings {
        var yieldlab: ApiYieldLab? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A yieldlab value of null throws unexpectedNull rather than leaving the field
                    // unset.
                    yieldlab = adapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull("yieldlab", "yieldlab", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ApiSettings(
            yieldlab = yieldlab ?: throw Util.missingProperty("yieldlab", "yieldlab", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSettings?) {
        // Null input is refused; callers needing null output wrap this adapter with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("yieldlab")
        adapter.toJson(writer, value_.yieldlab)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSettings)"
}
