/*
 * Maps BrowserEntity to a JSON object whose single key "browser" holds a nested object. The nested
 * object is delegated to the BrowserConfigEntity adapter obtained from Moshi. Reading scans the
 * outer object once, skips any other key, and requires "browser" to be present and non-null before
 * it builds the entity. Writing always emits exactly that one key.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BrowserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("browser")

  private val browserConfigAdapter: JsonAdapter<BrowserConfigEntity> =
      moshi.adapter(BrowserConfigEntity::class.java, emptySet(), "browserConfig")

  public override fun fromJson(reader: JsonReader): BrowserEntity {
    var browserConfig: BrowserConfigEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value under "browser" throws immediately. A repeated key replaces the earlier
        // parsed config.
        0 -> browserConfig = browserConfigAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("browserConfig", "browser", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "browser" was absent, browserConfig is still null here, so missingProperty throws. For
    // example, {"other":1} fails after the other key is skipped.
    return BrowserEntity(
        browserConfig = browserConfig ?: throw Util.missingProperty("browserConfig", "browser",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BrowserEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("browser")
    browserConfigAdapter.toJson(writer, value_.browserConfig)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BrowserEntity").append(')') }
}
