/*
 * Converts an iframe element between its JSON object and ApiContent.ApiIFrameElement with Moshi.
 * fromJson reads every key once, dispatches it by its index in options to the adapter for its
 * type, and then builds the element. It calls the primary constructor when "type" was present, and
 * otherwise a cached reflective constructor that supplies the default for "type". toJson writes
 * all five properties in a fixed order, using the same adapters.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiContent_ApiIFrameElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiIFrameElement>()
    {

    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiIFrameElement>? = null

    /**
     * selectName returns a key's position in this list, so the order must match the branch numbers
     * in fromJson, from "type" at 0 to "consentVendor" at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "height", "width", "src", "consentVendor")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Shared by "height" and "width"; as Int? it turns a JSON null into null instead of failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "height")

    private val srcAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "src")

    private val consentVendorAdapter: JsonAdapter<ApiConsentVendor?> =
            moshi.adapter(ApiConsentVendor::class.java, emptySet(), "consentVendor")

    override fun fromJson(reader: JsonReader): ApiContent.ApiIFrameElement {
        var type: String? = null
        var height: Int? = null
        var width: Int? = null
        var src: String? = null
        var consentVendor: ApiConsentVendor? = null
        // Bit 0 cleared once "type" has been read, so its default value is not needed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for "type" throws here, so type is non-null after this branch; a
                    // repeated "type" key overwrites the earlier value.
                    type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = -2
                }
                1 -> height = this.integerAdapter.fromJson(reader)
                2 -> width = this.integerAdapter.fromJson(reader)
                3 -> src = this.srcAdapter.fromJson(reader)
                4 -> consentVendor = this.consentVendorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, which happens only when "type" was read, so the cast
        // below cannot fail.
        if (mask0 == -2) {
            return ApiContent.ApiIFrameElement(
                    type = type as String,
                    height = height,
                    width = width,
                    src = src,
                    consentVendor = consentVendor
            )
        }
        // "type" is missing: use the synthetic constructor that applies its default value.
        val localConstructor: Constructor<ApiContent.ApiIFrameElement> = this.constructorRef
                ?: ApiContent.ApiIFrameElement::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                        ApiConsentVendor::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is still -1 here, so bit 0 is set and the constructor uses the declared default
        // for type in place of the null passed; the trailing null fills the marker parameter.
        return localConstructor.newInstance(type, height, width, src, consentVendor, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiContent.ApiIFrameElement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("height")
        this.integerAdapter.toJson(writer, value.height)
        writer.name("width")
        this.integerAdapter.toJson(writer, value.width)
        writer.name("src")
        this.srcAdapter.toJson(writer, value.src)
        writer.name("consentVendor")
        this.consentVendorAdapter.toJson(writer, value.consentVendor)
        writer.endObject()
    }

    /**
     * 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiIFrameElement").append(')')
    }
}
