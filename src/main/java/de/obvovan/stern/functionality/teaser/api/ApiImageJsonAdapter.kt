/*
 * Reads and writes ApiImage as a JSON object with Moshi, using one shared String adapter for its
 * seven text keys and dedicated adapters for the nested image reference and renditions. fromJson
 * collects values into locals keyed by their index in options and constructs ApiImage once the
 * object ends; toJson writes the nine keys back in the same order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JsonAdapter for [ApiImage].
 */
class ApiImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiImage>() {
    /**
     * Index order here drives the when branches in fromJson: position 0 is type, through position
     * 8 for titleText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "descriptionHtml", "imageReference", "credits", "altText", "linkUrl", "backgroundColor", "renditions", "titleText",
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    private val imageReferenceAdapter: JsonAdapter<ApiImageReference?> = moshi.adapter(ApiImageReference::class.java, emptySet(), "imageReference")
    private val renditionsAdapter: JsonAdapter<ApiRenditions?> = moshi.adapter(ApiRenditions::class.java, emptySet(), "renditions")

    /**
     * The reader must sit at an object start; each missing key leaves its field null, and a
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ApiImage {
        var type: String? = null
        var descriptionHtml: String? = null
        var imageReference: ApiImageReference? = null
        var credits: String? = null
        var altText: String? = null
        var linkUrl: String? = null
        var backgroundColor: String? = null
        var renditions: ApiRenditions? = null
        var titleText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> descriptionHtml = stringAdapter.fromJson(reader)
                2 -> imageReference = imageReferenceAdapter.fromJson(reader)
                3 -> credits = stringAdapter.fromJson(reader)
                4 -> altText = stringAdapter.fromJson(reader)
                5 -> linkUrl = stringAdapter.fromJson(reader)
                6 -> backgroundColor = stringAdapter.fromJson(reader)
                7 -> renditions = renditionsAdapter.fromJson(reader)
                8 -> titleText = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key is not consumed by selectName, so skipName must run before
                    // skipValue discards its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must follow the ApiImage constructor order, which here is the same
        // as the key order.
        return ApiImage(type, descriptionHtml, imageReference, credits, altText, linkUrl, backgroundColor, renditions, titleText)
    }

    /**
     * Emits every key even when its property is null, leaving the null to the field adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ApiImage?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("descriptionHtml")
        stringAdapter.toJson(writer, value_.descriptionHtml)
        writer.name("imageReference")
        imageReferenceAdapter.toJson(writer, value_.imageReference)
        writer.name("credits")
        stringAdapter.toJson(writer, value_.credits)
        writer.name("altText")
        stringAdapter.toJson(writer, value_.altText)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("renditions")
        renditionsAdapter.toJson(writer, value_.renditions)
        writer.name("titleText")
        stringAdapter.toJson(writer, value_.titleText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiImage)"
}
