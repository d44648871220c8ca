/*
 * Reads and writes BrowserConfigEntity as a flat JSON object with a single key, showControls,
 * using Moshi's adapter for primitive booleans. Parsing collects the value while scanning the
 * object and skips any other key. The entity is built only after the object is closed, and no
 * default is supplied.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BrowserConfigEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserConfigEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("showControls")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showControls")

  public override fun fromJson(reader: JsonReader): BrowserConfigEntity {
    var showControls: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for showControls is rejected at once. If the key repeats, the last
        // value wins.
        0 -> showControls = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("showControls", "showControls", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws rather than defaulting to false, so {} fails here, whereas
    // BrowserEntityAdapter yields false for the same input.
    return BrowserConfigEntity(
        showControls = showControls ?: throw Util.missingProperty("showControls", "showControls",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowserConfigEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showControls")
    booleanAdapter.toJson(writer, value_.showControls)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BrowserConfigEntity").append(')') }
}
