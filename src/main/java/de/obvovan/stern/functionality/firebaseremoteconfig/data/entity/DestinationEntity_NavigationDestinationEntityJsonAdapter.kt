/*
 * Parses and writes NavigationDestinationEntity as a JSON object whose "destination" key holds a
 * nested BrowserEntity and whose "type" key holds a plain string. Reading the browser object is
 * left to the BrowserEntity adapter from the shared Moshi instance, and this class only handles
 * the outer keys. Unknown keys are skipped on read, while both known fields must be present and
 * non-null.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DestinationEntity_NavigationDestinationEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DestinationEntity.NavigationDestinationEntity>() {
  /**
   * Index 0 is destination and 1 is type, matching the when branches in fromJson; the order here
   * must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("destination", "type")

  /**
   * The JSON key destination fills the Kotlin property browser, which is why errors below report
   * the pair "browser" and "destination".
   */
  private val browserEntityAdapter: JsonAdapter<BrowserEntity> = moshi.adapter(
    BrowserEntity::class.java,
    emptySet(), "browser")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "type")

  public override fun fromJson(reader: JsonReader): DestinationEntity.NavigationDestinationEntity {
    reader.beginObject()

    var browserEntity: BrowserEntity? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> browserEntity = browserEntityAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("browser", "destination", reader)

        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Construction waits until endObject, so for example {"type":"modal","destination":{...}}
    // parses fine, while omitting either key throws here.
    return DestinationEntity.NavigationDestinationEntity(
      browser = browserEntity ?: throw Util.missingProperty("browser", "destination", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: DestinationEntity.NavigationDestinationEntity?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("destination")
    browserEntityAdapter.toJson(writer, value.browser)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("DestinationEntity.NavigationDestinationEntity")
      append(')')
  }
}
