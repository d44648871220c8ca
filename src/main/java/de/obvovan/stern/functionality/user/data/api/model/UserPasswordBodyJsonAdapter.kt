/*
 * Serializes UserPasswordBody as a JSON object with one password key and parses it back. fromJson
 * loops over the keys, keeps only password, and skips every other key. It then checks presence
 * after endObject, so both an explicit null and a missing key end in an exception instead of a
 * body. toJson writes the single key and rejects a null body.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserPasswordBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserPasswordBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  override fun fromJson(reader: JsonReader): UserPasswordBody {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // The elvis catches a JSON null value, e.g. {"password":null}, and throws with the key
            // and path.
            password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                "password", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any unknown key, such as "username" here, is skipped together with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A password that was never seen throws here rather than being replaced with a default.
    return UserPasswordBody(
        password = password ?: throw Util.missingProperty("password", "password", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserPasswordBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * 38 is 21 prefix characters, plus 16 for UserPasswordBody, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserPasswordBody").append(')') }
}
