/*
 * Converts ApiConsentVendor to and from a JSON object keyed vendorId and vendorName. fromJson
 * matches each name against the options table, reads known values through one shared nullable
 * String adapter, skips everything else and builds the vendor once the object closes. toJson
 * writes both keys in that same order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiConsentVendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiConsentVendor>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendorId",
        "vendorName",
    )
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "vendorId",
        )

    override fun fromJson(reader: JsonReader): ApiConsentVendor {
        var vendorId: String? = null
        var vendorName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is vendorId and 1 is vendorName, following the order in options; an absent
            // key leaves its local null.
            when (reader.selectName(options)) {
                0 -> vendorId = stringAdapter.fromJson(
                    reader,
                )

                1 -> vendorName = stringAdapter.fromJson(
                    reader,
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiConsentVendor(
            vendorId = vendorId,
            vendorName = vendorName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiConsentVendor?,
    ) {
        // A null vendor is rejected here rather than written as JSON null, so callers need
        // nullSafe wrapping to get that.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("vendorId")
        stringAdapter.toJson(
            writer,
            value_.vendorId,
        )
        writer.name("vendorName")
        stringAdapter.toJson(
            writer,
            value_.vendorName,
        )
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("ApiConsentVendor")
            append(')')
        }
}
