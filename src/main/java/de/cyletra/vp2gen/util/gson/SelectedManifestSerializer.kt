/*
 * A Gson adapter for SelectedManifest: reading always builds the concrete
 * SelectedManifestTransformed through the context, and writing picks the declared type from the
 * runtime class of the source.
 */
package de.cyletra.vp2gen.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.cyletra.player.core.internal.config.SelectedManifestTransformed
import de.cyletra.player.core.model.config.SelectedManifest
import java.lang.reflect.Type

class SelectedManifestSerializer :
    JsonDeserializer<SelectedManifest>,
    JsonSerializer<SelectedManifest> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SelectedManifest {
        // The context deserializes with the concrete class, not SelectedManifest, so the lookup is
        // for the concrete type; a null context or a null result throws JsonParseException.
        return context?.deserialize<SelectedManifestTransformed>(json, SelectedManifestTransformed::class.java)
            ?: throw JsonParseException("Given json could not be deserialized to SelectedManifestTransformed!")
    }

    override fun serialize(
        src: SelectedManifest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        if (context == null) {
            throw IllegalArgumentException("Trying to serialize but JsonSerializationContext is null")
        }

        return when (src) {
            is SelectedManifestTransformed -> {
                // If the context returns null, this falls back to an empty JsonObject.
                context.serialize(src, SelectedManifestTransformed::class.java) ?: JsonObject()
            }

            else -> {
                // Any other implementation, or a null src, is serialized under the declared
                // SelectedManifest type.
                context.serialize(src, SelectedManifest::class.java) ?: JsonObject()
            }
        }
    }
}
