/*
 * Maps ContentEntity to a JSON object whose single key "content" holds the nested id object. The
 * nested object is delegated to the ContentIdEntity adapter obtained from Moshi. Reading scans
 * once, skips unknown keys, and builds the entity after the closing brace. Writing emits only that
 * key.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ContentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ContentEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val contentIdAdapter: JsonAdapter<ContentIdEntity> =
      moshi.adapter(ContentIdEntity::class.java, emptySet(), "contentId")

  public override fun fromJson(reader: JsonReader): ContentEntity {
    var contentId: ContentIdEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null under "content" throws at once. A repeated key keeps the last parsed value.
        0 -> contentId = contentIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contentId", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "content" key leaves contentId null and throws here. For example, {} fails instead
    // of producing an entity.
    return ContentEntity(
        contentId = contentId ?: throw Util.missingProperty("contentId", "content", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ContentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentIdAdapter.toJson(writer, value_.contentId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ContentEntity").append(')') }
}
