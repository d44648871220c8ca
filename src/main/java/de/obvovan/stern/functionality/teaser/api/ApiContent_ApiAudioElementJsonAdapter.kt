/*
 * Reads and writes ApiContent.ApiAudioElement as a JSON object with Moshi. fromJson matches each
 * key against a fixed options table and keeps the values in locals. It then builds the object with
 * its plain constructor, or, when type was absent, through a cached reflective constructor that
 * also receives a bit mask. toJson writes all sixteen properties back in the order of that table.
 * The child adapters and the cached constructor are the only state kept from one call to the next.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The child adapters are fetched from the given Moshi once, when this adapter is built, and every
 * read and write reuses them.
 */
@Suppress("UNCHECKED_CAST")
internal class ApiContent_ApiAudioElementJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent.ApiAudioElement>() {
    /**
     * selectName returns a key's position in this list, so the numbers in fromJson's when must
     * follow this exact order. Adding, removing or moving a name means renumbering those branches
     * and updating both constructor argument lists.
     */
    private val options = JsonReader.Options.of("type", "subType", "linkUrl", "credits", "descriptionHtml", "image", "consentVendor", "backgroundColor", "altText", "renditions", "configurationUrl", "length", "headline", "kicker", "externalId", "settings")

    /**
     * This adapter is declared non-null, so fromJson turns a null from it into an error instead of
     * storing it.
     */
    private val typeAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * Despite its lookup name, this single nullable String adapter serves all eleven optional text
     * fields, for both reading and writing.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "subType")

    private val imageAdapter = moshi.adapter<ApiImage?>(ApiImage::class.java, emptySet(), "image")

    private val consentVendorAdapter = moshi.adapter<ApiConsentVendor?>(ApiConsentVendor::class.java, emptySet(), "consentVendor")

    private val renditionsAdapter = moshi.adapter<ApiRenditions?>(ApiRenditions::class.java, emptySet(), "renditions")

    private val settingsAdapter = moshi.adapter<ApiMediaSettings?>(ApiMediaSettings::class.java, emptySet(), "settings")

    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiAudioElement>? = null

    override fun fromJson(reader: JsonReader): ApiContent.ApiAudioElement {
        var type: String? = null
        var subType: String? = null
        var linkUrl: String? = null
        var credits: String? = null
        var descriptionHtml: String? = null
        var image: ApiImage? = null
        var consentVendor: ApiConsentVendor? = null
        var backgroundColor: String? = null
        var altText: String? = null
        var renditions: ApiRenditions? = null
        var configurationUrl: String? = null
        var length: String? = null
        var headline: String? = null
        var kicker: String? = null
        var externalId: String? = null
        var settings: ApiMediaSettings? = null
        // Starts with every bit set (-1). Bit 0 stands for type and is cleared only once a
        // non-null type has been read; no other bit is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are matched in any order. A key that repeats overwrites the earlier value, so
            // the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A key that is not in the table is skipped together with its whole value,
                    // nested objects included, so it does not stop parsing.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for type is rejected with a data exception that names
                    // the field and path. A missing type is not an error here and falls through to
                    // the default below.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Example: -1 is 0xFFFFFFFF, and masking it with 0xFFFFFFFE gives 0xFFFFFFFE,
                    // which is -2, the value the check after the loop looks for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // Optional fields accept either null or absence and stay null when the key is
                // absent.
                1 -> subType = stringAdapter.fromJson(reader)
                2 -> linkUrl = stringAdapter.fromJson(reader)
                3 -> credits = stringAdapter.fromJson(reader)
                4 -> descriptionHtml = stringAdapter.fromJson(reader)
                5 -> image = imageAdapter.fromJson(reader)
                6 -> consentVendor = consentVendorAdapter.fromJson(reader)
                7 -> backgroundColor = stringAdapter.fromJson(reader)
                8 -> altText = stringAdapter.fromJson(reader)
                9 -> renditions = renditionsAdapter.fromJson(reader)
                10 -> configurationUrl = stringAdapter.fromJson(reader)
                11 -> length = stringAdapter.fromJson(reader)
                12 -> headline = stringAdapter.fromJson(reader)
                13 -> kicker = stringAdapter.fromJson(reader)
                14 -> externalId = stringAdapter.fromJson(reader)
                15 -> settings = settingsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This is true only when type was read, so the cast below cannot meet null. Otherwise
        // mask0 is still -1 and the defaults path is taken.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiContent.ApiAudioElement(
                type = type as String,
                subType = subType,
                linkUrl = linkUrl,
                credits = credits,
                descriptionHtml = descriptionHtml,
                image = image,
                consentVendor = consentVendor,
                backgroundColor = backgroundColor,
                altText = altText,
                renditions = renditions,
                configurationUrl = configurationUrl,
                length = length,
                headline = headline,
                kicker = kicker,
                externalId = externalId,
                settings = settings,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                ApiContent.ApiAudioElement::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        ApiImage::class.java, ApiConsentVendor::class.java, String::class.java,
                        String::class.java, ApiRenditions::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, ApiMediaSettings::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passing mask0 with bit 0 still set makes the constructor use type's declared
            // default, and the trailing null fills the marker parameter. Any exception thrown
            // inside the constructor arrives wrapped by reflection.
            return localConstructor.newInstance(
                /* type = */ type,
                /* subType = */ subType,
                /* linkUrl = */ linkUrl,
                /* credits = */ credits,
                /* descriptionHtml = */ descriptionHtml,
                /* image = */ image,
                /* consentVendor = */ consentVendor,
                /* backgroundColor = */ backgroundColor,
                /* altText = */ altText,
                /* renditions = */ renditions,
                /* configurationUrl = */ configurationUrl,
                /* length = */ length,
                /* headline = */ headline,
                /* kicker = */ kicker,
                /* externalId = */ externalId,
                /* settings = */ settings,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    /**
     * Requires a non-null value; callers that need nullable positions wrap this adapter with
     * nullSafe. Every property is written, nulls included, through the nullable adapters, so
     * whether null keys appear depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: ApiContent.ApiAudioElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("credits")
        stringAdapter.toJson(writer, value_.credits)
        writer.name("descriptionHtml")
        stringAdapter.toJson(writer, value_.descriptionHtml)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("consentVendor")
        consentVendorAdapter.toJson(writer, value_.consentVendor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("altText")
        stringAdapter.toJson(writer, value_.altText)
        writer.name("renditions")
        renditionsAdapter.toJson(writer, value_.renditions)
        writer.name("configurationUrl")
        stringAdapter.toJson(writer, value_.configurationUrl)
        writer.name("length")
        stringAdapter.toJson(writer, value_.length)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("kicker")
        stringAdapter.toJson(writer, value_.kicker)
        writer.name("externalId")
        stringAdapter.toJson(writer, value_.externalId)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }

    /**
     * The capacity of 48 is the exact label length: 21 characters of prefix, 26 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiAudioElement").append(')')
    }
}
