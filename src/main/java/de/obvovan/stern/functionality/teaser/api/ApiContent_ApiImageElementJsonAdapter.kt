/*
 * Converts an image element between its JSON object and ApiContent.ApiImageElement with Moshi.
 * fromJson makes one pass over the object's keys, stores each known value in a local, and skips
 * unknown keys. It then builds the element, either directly when "type" was read or through a
 * lazily cached reflective constructor that fills in the default for "type". All other fields are
 * optional and stay null when absent. toJson writes the nine properties back in the same order as
 * options, reusing the same adapters.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiContent_ApiImageElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiImageElement>()
    {

    /**
     * Lazily resolved synthetic constructor that takes the defaults mask and marker; it is
     * resolved only when an object without "type" is read, and stored for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiImageElement>? = null

    /**
     * Branch numbers in fromJson are positions in this list: "type" is 0, "imageReference" 4 and
     * "headline" 8. Reordering it without the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "linkUrl",
            "credits",
            "descriptionHtml",
            "imageReference",
            "consentVendor",
            "backgroundColor",
            "altText",
            "headline"
    )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * One nullable String adapter serves all six optional text fields, from linkUrl to headline;
     * the name passed here only labels it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "linkUrl")

    private val imageReferenceAdapter: JsonAdapter<ApiImageReference?> =
            moshi.adapter(ApiImageReference::class.java, emptySet(), "imageReference")

    private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
            moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")

    override fun fromJson(reader: JsonReader): ApiContent.ApiImageElement {
        var type: String? = null
        var linkUrl: String? = null
        var credits: String? = null
        var descriptionHtml: String? = null
        var imageReference: ApiImageReference? = null
        var consentVendor: ApiConsentVendor? = null
        var backgroundColor: String? = null
        var altText: String? = null
        var headline: String? = null
        // Bit 0 cleared once "type" has been read, so its default value is not needed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for "type" throws, and the mask change marks the field as
                    // supplied.
                    type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = -2
                }
                1 -> linkUrl = this.stringAdapter.fromJson(reader)
                2 -> credits = this.stringAdapter.fromJson(reader)
                3 -> descriptionHtml = this.stringAdapter.fromJson(reader)
                4 -> imageReference = this.imageReferenceAdapter.fromJson(reader)
                5 -> consentVendor = this.consentVendorAdapter.fromJson(reader)
                6 -> backgroundColor = this.stringAdapter.fromJson(reader)
                7 -> altText = this.stringAdapter.fromJson(reader)
                8 -> headline = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only reading "type" moves the mask from -1 to -2, so reaching this return means type
        // holds a non-null string.
        if (mask0 == -2) {
            return ApiContent.ApiImageElement(
                    type = type as String,
                    linkUrl = linkUrl,
                    credits = credits,
                    descriptionHtml = descriptionHtml,
                    imageReference = imageReference,
                    consentVendor = consentVendor,
                    backgroundColor = backgroundColor,
                    altText = altText,
                    headline = headline
            )
        }
        // "type" is missing: use the synthetic constructor that applies its default value.
        val localConstructor: Constructor<ApiContent.ApiImageElement> = this.constructorRef
                ?: ApiContent.ApiImageElement::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        ApiImageReference::class.java, ApiConsentVendor::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Nine values, then mask -1, whose set bit 0 makes the constructor replace the null type
        // with its default, then null for the marker. The argument order must match the parameter
        // types in getDeclaredConstructor above.
        return localConstructor.newInstance(type, linkUrl, credits, descriptionHtml, imageReference,
                consentVendor, backgroundColor, altText, headline, mask0, null)
    }

    /**
     * Every key is emitted even when its value is null; whether null entries appear in the output
     * is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ApiContent.ApiImageElement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("linkUrl")
        this.stringAdapter.toJson(writer, value.linkUrl)
        writer.name("credits")
        this.stringAdapter.toJson(writer, value.credits)
        writer.name("descriptionHtml")
        this.stringAdapter.toJson(writer, value.descriptionHtml)
        writer.name("imageReference")
        this.imageReferenceAdapter.toJson(writer, value.imageReference)
        writer.name("consentVendor")
        this.consentVendorAdapter.toJson(writer, value.consentVendor)
        writer.name("backgroundColor")
        this.stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("altText")
        this.stringAdapter.toJson(writer, value.altText)
        writer.name("headline")
        this.stringAdapter.toJson(writer, value.headline)
        writer.endObject()
    }

    /**
     * 48 equals 21 for "GeneratedJsonAdapter(", 26 for "ApiContent.ApiImageElement" and 1 for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiImageElement").append(')')
    }
}
