/*
 * Offers annotated @FromJson/@ToJson methods that Moshi can register for ContentEntity. Reading
 * expects "id" directly at the top level instead of nested under "content", and it wraps that
 * string in a ContentIdEntity.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object ContentEntityAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): ContentEntity {
        // If the object has no id key, this initial value is kept instead of the read failing. The
        // last id seen wins.
        var id: String = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "id" -> id = reader.nextString()
                else -> reader.skipValue()
            }

        }
        reader.endObject()

        return ContentEntity(
            contentId = ContentIdEntity(
                id = id
            )
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: ContentEntity) {
        // Writes nothing.
    }

}
