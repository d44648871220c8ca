/*
 * Reads and writes ApiContent.ApiGroup with Moshi, as a JSON object whose items key holds a list
 * of ApiContent. fromJson keeps each recognised key in a local and requires type and items to be
 * non-null and items to be present. It then builds the group directly when type was given, or
 * through a cached reflective constructor with a bit mask when type is missing. toJson writes all
 * sixteen properties in the same order as the key table. The child adapters and the constructor
 * cache are the only state kept between calls.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All child adapters are requested from Moshi once, here, and reused; this includes the list
 * adapters built with Types.newParameterizedType.
 */
@Suppress("UNCHECKED_CAST")
internal class ApiContent_ApiGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContent.ApiGroup>() {
    /**
     * The branch numbers in fromJson are positions in this list. Keep the list, those branches and
     * both constructor argument lists in step when changing fields.
     */
    private val options = JsonReader.Options.of("type", "subType", "viewType", "items", "pagination", "headline", "paidCategory", "linkUrl", "subNavigation", "backgroundImage", "brandIdentifier", "description", "className", "adLabels", "adSponsors", "properties")

    private val typeAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * One nullable String adapter covers all eight optional text fields.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "subType")

    /**
     * The element type is ApiContent, so Moshi's adapter for ApiContent parses each entry. The
     * list type is non-null, so fromJson turns a null from this adapter into an error.
     */
    private val itemsAdapter = moshi.adapter<List<ApiContent>>(Types.newParameterizedType(List::class.java, ApiContent::class.java), emptySet(), "items")

    private val paginationAdapter = moshi.adapter<Pagination?>(Pagination::class.java, emptySet(), "pagination")

    private val subNavigationAdapter = moshi.adapter<ApiSubNavigation?>(ApiSubNavigation::class.java, emptySet(), "subNavigation")

    private val backgroundImageAdapter = moshi.adapter<ApiImage?>(ApiImage::class.java, emptySet(), "backgroundImage")

    /**
     * Unlike items, the two ad lists are nullable and may be either absent or null.
     */
    private val adLabelsAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "adLabels")

    private val adSponsorsAdapter = moshi.adapter<List<ApiAdSponsors>?>(Types.newParameterizedType(List::class.java, ApiAdSponsors::class.java), emptySet(), "adSponsors")

    private val propertiesAdapter = moshi.adapter<ApiProperties?>(ApiProperties::class.java, emptySet(), "properties")

    @Volatile
    private var constructorRef: Constructor<ApiContent.ApiGroup>? = null

    override fun fromJson(reader: JsonReader): ApiContent.ApiGroup {
        var type: String? = null
        var subType: String? = null
        var viewType: String? = null
        var items: List<ApiContent>? = null
        var pagination: Pagination? = null
        var headline: String? = null
        var paidCategory: String? = null
        var linkUrl: String? = null
        var subNavigation: ApiSubNavigation? = null
        var backgroundImage: ApiImage? = null
        var brandIdentifier: String? = null
        var description: String? = null
        var className: String? = null
        var adLabels: List<String>? = null
        var adSponsors: List<ApiAdSponsors>? = null
        var properties: ApiProperties? = null
        // Bit 0 tracks type only. items has no bit because it has no default and is checked
        // separately.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are skipped together with their entire value.
                    reader.skipValue()
                }

                0 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -1 (0xFFFFFFFF) masked with 0xFFFFFFFE gives -2, the value tested after the
                    // loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> subType = stringAdapter.fromJson(reader)
                2 -> viewType = stringAdapter.fromJson(reader)
                // An explicit null for items fails here at once. If items is absent,
                // missingProperty catches it after the loop, so an object without items never
                // yields a group.
                3 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                4 -> pagination = paginationAdapter.fromJson(reader)
                5 -> headline = stringAdapter.fromJson(reader)
                6 -> paidCategory = stringAdapter.fromJson(reader)
                7 -> linkUrl = stringAdapter.fromJson(reader)
                8 -> subNavigation = subNavigationAdapter.fromJson(reader)
                9 -> backgroundImage = backgroundImageAdapter.fromJson(reader)
                10 -> brandIdentifier = stringAdapter.fromJson(reader)
                11 -> description = stringAdapter.fromJson(reader)
                12 -> className = stringAdapter.fromJson(reader)
                13 -> adLabels = adLabelsAdapter.fromJson(reader)
                14 -> adSponsors = adSponsorsAdapter.fromJson(reader)
                // When a key repeats, its last occurrence wins.
                15 -> properties = propertiesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -2 means type was read, so the cast below cannot hit null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiContent.ApiGroup(
                type = type as String,
                subType = subType,
                viewType = viewType,
                items = items ?: throw Util.missingProperty("items", "items", reader),
                pagination = pagination,
                headline = headline,
                paidCategory = paidCategory,
                linkUrl = linkUrl,
                subNavigation = subNavigation,
                backgroundImage = backgroundImage,
                brandIdentifier = brandIdentifier,
                description = description,
                className = className,
                adLabels = adLabels,
                adSponsors = adSponsors,
                properties = properties,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                ApiContent.ApiGroup::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, List::class.java, Pagination::class.java,
                        String::class.java, String::class.java, String::class.java, ApiSubNavigation::class.java,
                        ApiImage::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
                        List::class.java, ApiProperties::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // items is checked again in this branch, before reflection runs. Bit 0 still set makes
            // the constructor use type's default, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                /* type = */ type,
                /* subType = */ subType,
                /* viewType = */ viewType,
                /* items = */ items ?: throw Util.missingProperty("items", "items", reader),
                /* pagination = */ pagination,
                /* headline = */ headline,
                /* paidCategory = */ paidCategory,
                /* linkUrl = */ linkUrl,
                /* subNavigation = */ subNavigation,
                /* backgroundImage = */ backgroundImage,
                /* brandIdentifier = */ brandIdentifier,
                /* description = */ description,
                /* className = */ className,
                /* adLabels = */ adLabels,
                /* adSponsors = */ adSponsors,
                /* properties = */ properties,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    /**
     * Requires a non-null group; use nullSafe for nullable positions. Each element of items is
     * written through the ApiContent adapter. Null optional fields go through the nullable
     * adapters, and the writer's null setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: ApiContent.ApiGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("viewType")
        stringAdapter.toJson(writer, value_.viewType)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("pagination")
        paginationAdapter.toJson(writer, value_.pagination)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("paidCategory")
        stringAdapter.toJson(writer, value_.paidCategory)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("subNavigation")
        subNavigationAdapter.toJson(writer, value_.subNavigation)
        writer.name("backgroundImage")
        backgroundImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("brandIdentifier")
        stringAdapter.toJson(writer, value_.brandIdentifier)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("adLabels")
        adLabelsAdapter.toJson(writer, value_.adLabels)
        writer.name("adSponsors")
        adSponsorsAdapter.toJson(writer, value_.adSponsors)
        writer.name("properties")
        propertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }

    /**
     * 41 is the exact label length: 21 for the prefix, 19 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiContent.ApiGroup").append(')')
    }
}
