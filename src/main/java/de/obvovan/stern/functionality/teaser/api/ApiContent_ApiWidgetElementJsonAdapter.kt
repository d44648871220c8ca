/*
 * Converts ApiContent.ApiWidgetElement between JSON and objects with Moshi. Reading walks the
 * object's fields once, matching each name against a fixed options table and handing the value to
 * a per-type adapter, while unknown fields are skipped. Only "type" is required: a JSON null for
 * it fails at once, and an absent one fails after the object closes. Writing emits all six fields
 * in a fixed order, and nullable values are passed to their adapters as they are.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiContent_ApiWidgetElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent.ApiWidgetElement>() {
    /**
     * The position of each name must match the branches in fromJson: selectName returns 0 for
     * "type", 5 for "liveblogId", and -1 for any other name.
     */
    private val options = JsonReader.Options.of("type", "viewType", "contentHtml", "consentVendor", "subType", "liveblogId")
    /**
     * Although typed as non-null String, this adapter can still return null for a JSON null, so
     * the read loop checks its result.
     */
    private val typeAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    /**
     * One nullable String adapter is shared by viewType, contentHtml, subType and liveblogId.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "viewType")
    private val consentVendorAdapter = moshi.adapter<ApiConsentVendor?>(ApiConsentVendor::class.java, emptySet(), "consentVendor")

    override fun fromJson(reader: JsonReader): ApiContent.ApiWidgetElement {
        var type: String? = null
        var viewType: String? = null
        var contentHtml: String? = null
        var consentVendor: ApiConsentVendor? = null
        var subType: String? = null
        var liveblogId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value are consumed so the reader lands on the
                    // next name; for example, {"type":"x","foo":[1]} yields a widget with type
                    // "x".
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit "type": null throws here, before the rest of the object is read.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> viewType = stringAdapter.fromJson(reader)
                2 -> contentHtml = stringAdapter.fromJson(reader)
                3 -> consentVendor = consentVendorAdapter.fromJson(reader)
                4 -> subType = stringAdapter.fromJson(reader)
                5 -> liveblogId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If "type" never appeared, missingProperty is thrown here, after endObject has already
        // succeeded.
        return ApiContent.ApiWidgetElement(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            viewType = viewType,
            contentHtml = contentHtml,
            consentVendor = consentVendor,
            subType = subType,
            liveblogId = liveblogId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiContent.ApiWidgetElement?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, so null properties come out as explicit JSON nulls rather than
        // being omitted.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("viewType")
        stringAdapter.toJson(writer, value_.viewType)
        writer.name("contentHtml")
        stringAdapter.toJson(writer, value_.contentHtml)
        writer.name("consentVendor")
        consentVendorAdapter.toJson(writer, value_.consentVendor)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("liveblogId")
        stringAdapter.toJson(writer, value_.liveblogId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiContent.ApiWidgetElement)"
}
