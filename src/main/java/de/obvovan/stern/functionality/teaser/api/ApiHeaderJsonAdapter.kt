/*
 * Reads and writes the header object of a teaser as JSON with Moshi, mapping sixteen keys to the
 * fields of ApiHeader. Construction resolves one delegate adapter per value type from the supplied
 * Moshi instance, and both directions reuse them. fromJson walks the object key by key into local
 * variables and builds ApiHeader at the end, while toJson emits every key in a fixed order from
 * the object's properties. The position of each key in options is the number fromJson dispatches
 * on, so the list and the when branches must stay in step.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for [ApiHeader].
 */
class ApiHeaderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiHeader>() {
    /**
     * Key table for selectName; a key's index here, 0 to 15, is the branch taken in fromJson, so
     * inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "special", "headline", "kicker", "teaserHtml", "leadContent", "displayDate", "readingTime", "appTextAuthorHtml", "adLabels", "adSponsors", "titleText", "altText", "isLive", "breadcrumb", "textToSpeech", "credits",
    )
    private val specialAdapter: JsonAdapter<ApiSpecial?> = moshi.adapter(ApiSpecial::class.java, emptySet(), "special")
    /**
     * One String adapter serves every string-valued key, not only headline.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "headline")
    private val leadContentAdapter: JsonAdapter<ApiContent?> = moshi.adapter(ApiContent::class.java, emptySet(), "leadContent")
    /**
     * Lists need a parameterized type built with Types so the element type reaches Moshi, since a
     * plain List class carries no element type at runtime.
     */
    private val adLabelsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "adLabels")
    private val adSponsorsAdapter: JsonAdapter<List<ApiAdSponsors>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiAdSponsors::class.java), emptySet(), "adSponsors")
    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, matching the nullable isLive
     * property rather than a primitive.
     */
    private val isLiveAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLive")
    private val breadcrumbAdapter: JsonAdapter<List<ApiSubNavigationLinks>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiSubNavigationLinks::class.java), emptySet(), "breadcrumb")
    private val textToSpeechAdapter: JsonAdapter<ApiTextToSpeech?> = moshi.adapter(ApiTextToSpeech::class.java, emptySet(), "textToSpeech")
    private val creditsAdapter: JsonAdapter<List<ApiCredits>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiCredits::class.java), emptySet(), "credits")

    /**
     * Expects the reader at the start of an object; keys absent from the JSON leave their variable
     * null, and a key that appears twice keeps the value read last.
     */
    override fun fromJson(reader: JsonReader): ApiHeader {
        var special: ApiSpecial? = null
        var headline: String? = null
        var kicker: String? = null
        var teaserHtml: String? = null
        var appTextHtml: String? = null
        var leadContent: ApiContent? = null
        var displayDate: String? = null
        var readingTime: String? = null
        var adLabels: List<String>? = null
        var adSponsors: List<ApiAdSponsors>? = null
        var titleText: String? = null
        var altText: String? = null
        var isLive: Boolean? = null
        var breadcrumb: List<ApiSubNavigationLinks>? = null
        var textToSpeech: ApiTextToSpeech? = null
        var credits: List<ApiCredits>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> special = specialAdapter.fromJson(reader)
                1 -> headline = stringAdapter.fromJson(reader)
                2 -> kicker = stringAdapter.fromJson(reader)
                3 -> teaserHtml = stringAdapter.fromJson(reader)
                4 -> leadContent = leadContentAdapter.fromJson(reader)
                5 -> displayDate = stringAdapter.fromJson(reader)
                6 -> readingTime = stringAdapter.fromJson(reader)
                // The JSON key appTextAuthorHtml is stored in appTextHtml, which becomes the
                // eighth constructor argument.
                7 -> appTextHtml = stringAdapter.fromJson(reader)
                8 -> adLabels = adLabelsAdapter.fromJson(reader)
                9 -> adSponsors = adSponsorsAdapter.fromJson(reader)
                10 -> titleText = stringAdapter.fromJson(reader)
                11 -> altText = stringAdapter.fromJson(reader)
                12 -> isLive = isLiveAdapter.fromJson(reader)
                13 -> breadcrumb = breadcrumbAdapter.fromJson(reader)
                14 -> textToSpeech = textToSpeechAdapter.fromJson(reader)
                15 -> credits = creditsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options without consuming it, so the
                    // name is skipped first and then its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the parameter order of the ApiHeader
        // constructor, not the order of options.
        return ApiHeader(
            special, headline, kicker, teaserHtml, leadContent,
            displayDate, readingTime, appTextHtml, adLabels, adSponsors,
            titleText, altText, isLive, breadcrumb, textToSpeech, credits,
        )
    }

    /**
     * Writes all sixteen keys in the same fixed order on every call, handing null properties to
     * the field adapters as they are.
     */
    override fun toJson(writer: JsonWriter, value_: ApiHeader?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("special")
        specialAdapter.toJson(writer, value_.special)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("kicker")
        stringAdapter.toJson(writer, value_.kicker)
        writer.name("teaserHtml")
        stringAdapter.toJson(writer, value_.teaserHtml)
        writer.name("leadContent")
        leadContentAdapter.toJson(writer, value_.leadContent)
        writer.name("displayDate")
        stringAdapter.toJson(writer, value_.displayDate)
        writer.name("readingTime")
        stringAdapter.toJson(writer, value_.readingTime)
        writer.name("appTextAuthorHtml")
        stringAdapter.toJson(writer, value_.appTextAuthorHtml)
        writer.name("adLabels")
        adLabelsAdapter.toJson(writer, value_.adLabels)
        writer.name("adSponsors")
        adSponsorsAdapter.toJson(writer, value_.adSponsors)
        writer.name("titleText")
        stringAdapter.toJson(writer, value_.titleText)
        writer.name("altText")
        stringAdapter.toJson(writer, value_.altText)
        writer.name("isLive")
        isLiveAdapter.toJson(writer, value_.isLive)
        writer.name("breadcrumb")
        breadcrumbAdapter.toJson(writer, value_.breadcrumb)
        writer.name("textToSpeech")
        textToSpeechAdapter.toJson(writer, value_.textToSpeech)
        writer.name("credits")
        creditsAdapter.toJson(writer, value_.credits)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiHeader)"
}
