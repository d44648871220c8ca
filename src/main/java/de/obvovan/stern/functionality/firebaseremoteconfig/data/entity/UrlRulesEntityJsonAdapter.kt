/*
 * Reads and writes UrlRulesEntity as an object with a single rules array. Each element of the
 * array goes to the RuleEntity adapter that Moshi resolves for the list type. Unknown keys are
 * skipped, and a missing or null rules key throws.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UrlRulesEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlRulesEntity>() {
    /**
     * Index 0 is the only recognised name, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rules")
    private val rulesEntityAdapter: JsonAdapter<List<RuleEntity>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RuleEntity::class.java), emptySet(), "rulesEntity"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UrlRulesEntity)"

    override fun fromJson(reader: JsonReader): UrlRulesEntity {
        reader.beginObject()
        var rules: List<RuleEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"rules":null} throws here, naming the property rulesEntity and the JSON key
                // rules, while an empty array is accepted as an empty list.
                0 -> rules = rulesEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rulesEntity", "rules", reader
                )

                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlRulesEntity(
            rulesEntity = rules ?: throw Util.missingProperty("rulesEntity", "rules", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UrlRulesEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("rules")
        rulesEntityAdapter.toJson(writer, value.rulesEntity)
        writer.endObject()
    }
}
