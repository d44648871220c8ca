/*
 * Serializes UserBody as a JSON object with one username key and parses it back. Parsing accepts
 * keys in any order and skips unknown ones. It throws if username is null or absent, so a returned
 * UserBody always has a username. Writing a null UserBody throws instead of emitting JSON null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun fromJson(reader: JsonReader): UserBody {
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit "username":null fails here, before any later keys are read.
            username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                "username", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys, including nested objects or arrays, are consumed whole by skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing username throws here. For example, {} passes the loop and then fails with the
    // reader's path.
    return UserBody(
        username = username ?: throw Util.missingProperty("username", "username", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * 30 is 21 prefix characters, plus 8 for UserBody, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserBody").append(')') }
}
