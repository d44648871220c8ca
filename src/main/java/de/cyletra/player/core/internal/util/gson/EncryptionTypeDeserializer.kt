/*
 * Converts LicenseServer.EncryptionType to and from JSON. When reading, a JSON string is resolved
 * through getByName, and any other element becomes Unknown with an empty name. When writing,
 * Unknown emits its stored name, and other types emit their Kotlin class simple name.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import java.lang.reflect.Type

/**
 * type adapter for [LicenseServer.EncryptionType]
 */
internal class EncryptionTypeDeserializer :
    JsonDeserializer<LicenseServer.EncryptionType>,
    JsonSerializer<LicenseServer.EncryptionType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LicenseServer.EncryptionType {
        // Null, numbers, booleans, objects and arrays never throw here; e.g. 5 yields Unknown("").
        if( json != null &&
            json.isJsonPrimitive &&
            json.asJsonPrimitive.isString
        ) {
            return LicenseServer.EncryptionType.getByName(
                json.asJsonPrimitive.asString
            )
        }

        return LicenseServer.EncryptionType.Unknown("")
    }

    override fun serialize(
        src: LicenseServer.EncryptionType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null value is written as JSON null, and Unknown writes back the name it holds.
        return when (src) {
            null -> JsonNull.INSTANCE
            is LicenseServer.EncryptionType.Unknown -> JsonPrimitive(src.name)
            else -> JsonPrimitive(src::class.simpleName)
        }
    }
}
