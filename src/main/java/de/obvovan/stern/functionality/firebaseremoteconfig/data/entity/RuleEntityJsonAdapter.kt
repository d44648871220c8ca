/*
 * Reads and writes RuleEntity as a JSON object with the keys patterns and action, delegating each
 * value to a nested adapter obtained from the supplied Moshi. fromJson accepts the keys in any
 * order and skips unknown ones. It throws if either key is missing or holds null. toJson always
 * writes patterns first, then action.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RuleEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RuleEntity>() {
    /**
     * Indexes 0 and 1 from this list match the branches in fromJson, so reordering these names
     * would swap which adapter reads each value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("patterns", "action")
    private val patternsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "patterns")
    private val actionAdapter: JsonAdapter<ActionEntity> =
        moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    override fun toString(): String = "GeneratedJsonAdapter(RuleEntity)"

    override fun fromJson(reader: JsonReader): RuleEntity {
        reader.beginObject()
        var patterns: List<String>? = null
        var action: ActionEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> patterns =
                    patternsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "patterns", "patterns", reader
                    )

                1 -> action =
                    actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action", "action", reader
                    )

                -1 -> {
                    // selectName returns -1 without consuming the name, so both calls are needed;
                    // for example, in {"patterns":[],"x":1,"action":{}} the pair "x":1 is dropped.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after the whole object is read, so {"action":{}} alone fails here on patterns
        // rather than inside the loop.
        return RuleEntity(
            patterns = patterns ?: throw Util.missingProperty("patterns", "patterns", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RuleEntity?) {
        // The parameter is nullable only to satisfy the override, and a null value is rejected
        // here.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("patterns")
        patternsAdapter.toJson(writer, value.patterns)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
