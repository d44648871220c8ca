/*
 * Reads and writes ApiContent.ApiAppOriginalSource as a JSON object with a required "type" string
 * and an optional "text" string. fromJson reads the fields in any order into local variables,
 * skips names it does not know, and builds the object after endObject. toJson writes both names in
 * a fixed order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED  */
@Suppress("FunctionName")
public class ApiContent_ApiAppOriginalSourceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent.ApiAppOriginalSource>() {
    public override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("ApiContent.ApiAppOriginalSource").append(')')
        }

    /**
     * Index 0 is "type" and index 1 is "text"; these positions must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text")

    /**
     * Both adapters come from the same String lookup; the non-null rule for "type" is enforced by
     * the checks in fromJson, not by the adapter.
     */
    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val textAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "text",
        )

    /**
     * Example: {"type":"app-original-source","text":null} gives text null and succeeds, while
     * {"text":"a"} reads through and then fails because "type" is missing.
     */
    public override fun fromJson(reader: JsonReader): ApiContent.ApiAppOriginalSource {
        var type: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "type" throws here instead of waiting for the end of the object.
                0 ->
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )

                1 -> text = textAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiContent.ApiAppOriginalSource(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            text = text,
        )
    }

    /**
     * Writes "type" before "text"; a null text appears in the output only when the writer
     * serializes nulls.
     */
    public override fun toJson(
        writer: JsonWriter,
        value_: ApiContent.ApiAppOriginalSource?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
