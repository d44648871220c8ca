/*
 * Reads and writes UserTokenBody as a JSON object with a single "code" string field. The options
 * table lets selectName match "code" as index 0, and stringAdapter converts the value in both
 * directions. Reading skips unknown fields but fails on a null or absent code, while writing
 * rejects a null body.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTokenBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserTokenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): UserTokenBody {
        // Stays null until the "code" name is read, so after the loop a null here means the field
        // never appeared.
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for code raises unexpectedNull at once instead of being
                // stored.
                0 ->
                    code =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must run after the loop so the whole object is consumed before the missing-field check
        // builds the result.
        reader.endObject()
        return UserTokenBody(
            code = code ?: throw Util.missingProperty("code", "code", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserTokenBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserTokenBody)"
}
