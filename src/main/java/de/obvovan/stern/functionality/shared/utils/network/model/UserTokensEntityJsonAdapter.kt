/*
 * Converts UserTokensEntity to and from a JSON object with shortTermToken and longTermToken string
 * fields. Reading goes through the object's names once, matching each one against a prebuilt
 * options table. The entity is built only after both fields have been seen. Writing emits both
 * fields in a fixed order.
 */
package de.obvovan.stern.functionality.shared.utils.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserTokensEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter   <UserTokensEntity>() {
    /**
     * The order matters here: selectName returns 0 for shortTermToken and 1 for longTermToken,
     * which matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shortTermToken", 
        "longTermToken",
    )
    /**
     * One String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, 
        emptySet(), 
        "shortTermToken",
    )

    override fun fromJson(reader: JsonReader): UserTokensEntity {
        var shortTermToken: String? = null
        var longTermToken: String? = null
        reader.beginObject() 
        while (reader.hasNext()) { 
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) { 
                // An explicit JSON null for a field fails at once instead of being treated as
                // missing.
                0 -> shortTermToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortTermToken", 
                    "shortTermToken", 
                    reader,
                )
                1 -> longTermToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longTermToken", 
                    "longTermToken", 
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject() 
        // Missing fields are detected only after the whole object is consumed. For example,
        // {"shortTermToken":"a"} is read fully and then throws for longTermToken.
        if (shortTermToken == null) {
            throw Util.missingProperty("shortTermToken", "shortTermToken", reader)
        }
        if (longTermToken == null) {
            throw Util.missingProperty("longTermToken", "longTermToken", reader)
        }
        return UserTokensEntity(
            shortTermToken = shortTermToken,
            longTermToken = longTermToken,
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: UserTokensEntity?) {
        // Null is rejected before anything is written, so no partial object is emitted.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject() 
        writer.name("shortTermToken") 
        stringAdapter.toJson(writer, value_.shortTermToken)
        writer.name("longTermToken") 
        stringAdapter.toJson(writer, value_.longTermToken)
        writer.endObject() 
    }

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("UserTokensEntity").append(')') 
        }
}
