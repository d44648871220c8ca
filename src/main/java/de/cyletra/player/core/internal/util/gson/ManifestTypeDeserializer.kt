/*
 * Converts ManifestType to and from JSON for Gson. serialize writes a single string, and
 * deserialize accepts either that string or an object with a "name" field, passing the text to
 * ManifestType.getByName in both cases. Writing a plain string means the serialized form is read
 * back through the first branch.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.cyletra.player.core.model.exception.PlayerDeserializationException
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import java.lang.reflect.Type

internal class ManifestTypeDeserializer : JsonDeserializer<ManifestType>, JsonSerializer<ManifestType> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ManifestType {
        // Only a JSON string takes this path; numbers, booleans and JSON null skip both branches
        // and reach the exception at the end.
        if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            val name = json.asJsonPrimitive.asString
            return ManifestType.getByName(name)
        }

        if (json != null && json.isJsonObject) {
            val jsonObject = json.asJsonObject ?: throw PlayerDeserializationException("json?.asJsonObject is null.")
            // An object without a "name" key is not handled here; it falls through to the
            // exception below.
            if (jsonObject.has("name")) {
                val name = jsonObject.get("name").asString
                return ManifestType.getByName(name)
            }
        }

        throw PlayerDeserializationException("Can not deserialize ManifestType of ${json?.toString()}")
    }

    override fun serialize(src: ManifestType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return when (src) {
            // Unknown is written as its own name, and every other subtype is written as the simple
            // name of its Kotlin class.
            null -> JsonNull.INSTANCE
            is ManifestType.Unknown -> JsonPrimitive(src.name)
            else -> JsonPrimitive(src::class.simpleName)
        }
    }

}
