/*
 * Converts a NavigateActionEntity to and from a JSON object whose only key, "navigate", holds the
 * destination, and hands that nested value to a DestinationEntity adapter obtained from Moshi.
 * Reading walks the object once, keeps the destination and skips any other key, then builds the
 * entity after the closing brace. Writing emits the same single key.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActionEntity_NavigateActionEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.NavigateActionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("navigate")

  private val destinationAdapter: JsonAdapter<DestinationEntity> =
      moshi.adapter(DestinationEntity::class.java, emptySet(), "destination")

  public override fun fromJson(reader: JsonReader): ActionEntity.NavigateActionEntity {
    var destination: DestinationEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "navigate" throws here instead of leaving destination unset. A
        // repeated key overwrites the earlier value, so the last one wins.
        0 -> destination = destinationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "navigate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "navigate" never appeared, destination is still null, so missingProperty throws. For
    // example, input {} fails rather than yielding a default.
    return ActionEntity.NavigateActionEntity(
        destination = destination ?: throw Util.missingProperty("destination", "navigate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActionEntity.NavigateActionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("navigate")
    destinationAdapter.toJson(writer, value_.destination)
    writer.endObject()
  }

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ActionEntity.NavigateActionEntity").append(')') }
}
