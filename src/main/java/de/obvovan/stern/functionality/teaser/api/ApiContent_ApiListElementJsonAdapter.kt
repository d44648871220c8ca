/*
 * Converts a list element between its JSON object and ApiContent.ApiListElement with Moshi.
 * fromJson reads the eight known keys into locals in a single pass and skips unknown ones. It then
 * builds the element either directly, if "type" was read, or through a reflective synthetic
 * constructor that substitutes the default for "type". Every field except type may be absent or
 * null. toJson writes all eight properties, in the order of options, with the adapters shared by
 * both directions.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiContent_ApiListElementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContent.ApiListElement>()
    {

    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiListElement>? = null

    /**
     * Indices 0 to 7 returned by selectName follow this order: "type" 0, "image" 5, "adSponsors"
     * 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "viewType",
            "headline",
            "displayDate",
            "teaserHtml",
            "image",
            "adLabels",
            "adSponsors"
    )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "viewType")

    private val imageAdapter: JsonAdapter<ApiImage?> = moshi.adapter(ApiImage::class.java, emptySet(), "image")

    /**
     * Decodes a JSON array of strings; a JSON null for "adLabels" yields null rather than an
     * error.
     */
    private val adLabelsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "adLabels")

    /**
     * Elements are decoded by whatever adapter Moshi provides for ApiAdSponsors; a null array
     * yields null.
     */
    private val adSponsorsAdapter: JsonAdapter<List<ApiAdSponsors>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiAdSponsors::class.java), emptySet(),
            "adSponsors")

    override fun fromJson(reader: JsonReader): ApiContent.ApiListElement {
        var type: String? = null
        var viewType: String? = null
        var headline: String? = null
        var displayDate: String? = null
        var teaserHtml: String? = null
        var image: ApiImage? = null
        var adLabels: List<String>? = null
        var adSponsors: List<ApiAdSponsors>? = null
        // Bit 0 cleared once "type" has been read, so its default value is not needed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for "type" throws; a non-null value clears bit 0 of the
                    // mask.
                    type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = -2
                }
                1 -> viewType = this.stringAdapter.fromJson(reader)
                2 -> headline = this.stringAdapter.fromJson(reader)
                3 -> displayDate = this.stringAdapter.fromJson(reader)
                4 -> teaserHtml = this.stringAdapter.fromJson(reader)
                5 -> image = this.imageAdapter.fromJson(reader)
                6 -> adLabels = this.adLabelsAdapter.fromJson(reader)
                7 -> adSponsors = this.adSponsorsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a read "type" produces -2, so type is non-null and the cast holds.
        if (mask0 == -2) {
            return ApiContent.ApiListElement(
                    type = type as String,
                    viewType = viewType,
                    headline = headline,
                    displayDate = displayDate,
                    teaserHtml = teaserHtml,
                    image = image,
                    adLabels = adLabels,
                    adSponsors = adSponsors
            )
        }
        // "type" is missing: use the synthetic constructor that applies its default value.
        val localConstructor: Constructor<ApiContent.ApiListElement> = this.constructorRef
                ?: ApiContent.ApiListElement::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        ApiImage::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passing the untouched mask -1 sets bit 0, so the constructor uses the default for type
        // in place of the null argument; the final null fills the marker slot, and the order
        // follows the parameter list above.
        return localConstructor.newInstance(type, viewType, headline, displayDate, teaserHtml, image, adLabels,
                adSponsors, mask0, null)
    }

    /**
     * Writes every key including nulls; the writer's serializeNulls setting decides whether null
     * entries survive in the output.
     */
    override fun toJson(writer: JsonWriter, value: ApiContent.ApiListElement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("viewType")
        this.stringAdapter.toJson(writer, value.viewType)
        writer.name("headline")
        this.stringAdapter.toJson(writer, value.headline)
        writer.name("displayDate")
        this.stringAdapter.toJson(writer, value.displayDate)
        writer.name("teaserHtml")
        this.stringAdapter.toJson(writer, value.teaserHtml)
        writer.name("image")
        this.imageAdapter.toJson(writer, value.image)
        writer.name("adLabels")
        this.adLabelsAdapter.toJson(writer, value.adLabels)
        writer.name("adSponsors")
        this.adSponsorsAdapter.toJson(writer, value.adSponsors)
        writer.endObject()
    }

    /**
     * 47 is 21 for "GeneratedJsonAdapter(", 25 for "ApiContent.ApiListElement" and 1 for ")".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiListElement").append(')')
    }
}
