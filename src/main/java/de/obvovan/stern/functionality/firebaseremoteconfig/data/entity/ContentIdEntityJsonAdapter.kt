/*
 * Reads and writes ContentIdEntity as a JSON object with a single string field "id", using Moshi's
 * streaming reader and writer. fromJson walks the object's names, keeps "id" and skips any other,
 * then builds the entity. toJson writes the same single field back.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentIdEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentIdEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "id")

  public override fun fromJson(reader: JsonReader): ContentIdEntity {
    reader.beginObject()

    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails right here, while an absent id only fails at
        // construction below; a repeated id keeps the last value read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ContentIdEntity(
      id = id ?: throw Util.missingProperty("id", "id", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentIdEntity?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentIdEntity").append(')')
  }
}
