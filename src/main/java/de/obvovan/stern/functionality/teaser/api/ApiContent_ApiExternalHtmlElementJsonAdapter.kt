/*
 * Converts ApiContent.ApiExternalHtmlElement to and from a five-key JSON object with Moshi.
 * Reading collects the values into locals and then calls the constructor directly when type was
 * present. When type was missing it uses a cached reflective constructor with a bit mask instead.
 * Writing emits all five properties in table order.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
internal class ApiContent_ApiExternalHtmlElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent.ApiExternalHtmlElement>() {
    /**
     * Order matters here, because the branch numbers in fromJson are the positions in this list.
     */
    private val options = JsonReader.Options.of("type", "subType", "src", "cssString", "consentVendor")

    private val typeAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * One adapter is shared by the three optional text fields subType, src and cssString.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "subType")

    private val consentVendorAdapter = moshi.adapter<ApiConsentVendor?>(ApiConsentVendor::class.java, emptySet(), "consentVendor")

    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiExternalHtmlElement>? = null

    override fun fromJson(reader: JsonReader): ApiContent.ApiExternalHtmlElement {
        var type: String? = null
        var subType: String? = null
        var src: String? = null
        var cssString: String? = null
        var consentVendor: ApiConsentVendor? = null
        // Only bit 0, for type, is ever cleared: -1 (0xFFFFFFFF) becomes -2 (0xFFFFFFFE) once a
        // non-null type is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the table are dropped together with their full value.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for type throws, so only a missing type reaches the default.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> subType = stringAdapter.fromJson(reader)
                2 -> src = stringAdapter.fromJson(reader)
                3 -> cssString = stringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value.
                4 -> consentVendor = consentVendorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // mask0 equals -2 only when type was read, which is why the cast below never sees null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiContent.ApiExternalHtmlElement(
                type = type as String,
                subType = subType,
                src = src,
                cssString = cssString,
                consentVendor = consentVendor,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                ApiContent.ApiExternalHtmlElement::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        ApiConsentVendor::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bit 0 still set tells the constructor to use type's default, and the final null is
            // the marker argument.
            return localConstructor.newInstance(
                /* type = */ type,
                /* subType = */ subType,
                /* src = */ src,
                /* cssString = */ cssString,
                /* consentVendor = */ consentVendor,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    /**
     * Throws on a null value, so nullable call sites need nullSafe. Null properties are passed to
     * the nullable adapters and are written or omitted according to the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiContent.ApiExternalHtmlElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("src")
        stringAdapter.toJson(writer, value_.src)
        writer.name("cssString")
        stringAdapter.toJson(writer, value_.cssString)
        writer.name("consentVendor")
        consentVendorAdapter.toJson(writer, value_.consentVendor)
        writer.endObject()
    }

    /**
     * 55 is the exact label length: 21 for the prefix, 33 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiExternalHtmlElement").append(')')
    }
}
