/*
 * Serializes UserCredentialsBody as a JSON object with username and password keys and parses it
 * back. Both keys go through one non-null String adapter. During the loop, a JSON null for either
 * key throws immediately. After the object closes, a missing key throws. Unknown keys are skipped,
 * and a repeated key keeps its last value. toJson writes username before password and rejects a
 * null body.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserCredentialsBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserCredentialsBody>() {
  /**
   * Index 0 is username and index 1 is password. This order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username",
      "password")

  /**
   * Shared by both fields. The "username" label is only the lookup's field name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun fromJson(reader: JsonReader): UserCredentialsBody {
    var username: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                "username", reader)
        }
        1 -> {
            // A null password throws as soon as it is read, even if username has not been seen
            // yet.
            password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                "password", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so if both keys are missing, the username error is the one
    // thrown. {"username":"a"} fails on password.
    return UserCredentialsBody(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
    )
  }

  /**
   * Field values are written without checks because the constructor already guarantees they are
   * non-null.
   */
  override fun toJson(writer: JsonWriter, value_: UserCredentialsBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * 41 is 21 prefix characters, plus 19 for the class name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UserCredentialsBody").append(')') }
}
