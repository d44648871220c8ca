/*
 * Offers annotated @FromJson/@ToJson methods that Moshi can register for BrowserEntity. The read
 * side expects showControls at the top level of the object, not nested under "browser", so it
 * accepts a different shape than BrowserEntityJsonAdapter does.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object BrowserEntityAdapter {

    @FromJson
    fun fromJson(reader: JsonReader): BrowserEntity {
        // This stays false when the key is absent: {} gives false, and {"showControls":true,"x":1}
        // gives true.
        var showControls = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "showControls" -> showControls = reader.nextBoolean()
                else -> reader.skipValue()
            }

        }
        reader.endObject()

        return BrowserEntity(
            browserConfig = BrowserConfigEntity(
                showControls = showControls
            )
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: BrowserEntity) {
        // Writes nothing.
    }

}
