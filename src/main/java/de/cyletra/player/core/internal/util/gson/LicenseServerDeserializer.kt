/*
 * Builds a LicenseServer from a JSON object. The address is required and is read from "address",
 * or from "adress" when the first key is absent. encryptionType is optional: a missing key or a
 * blank string gives NONE, and any other value is resolved through the context by the registered
 * EncryptionType adapter.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.cyletra.player.core.model.exception.PlayerDeserializationException
import de.cyletra.player.core.model.exception.PlayerDeserializationMissingJsonDeserializationContextException
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import java.lang.reflect.Type

/**
 * Type adapter for [LicenseServer]
 */
internal class LicenseServerDeserializer : JsonDeserializer<LicenseServer> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LicenseServer {
        // The context is required because encryptionType is delegated to it.
        if (context == null) throw PlayerDeserializationMissingJsonDeserializationContextException()

        // A null element throws here, and a non-object element makes asJsonObject throw
        // IllegalStateException before the elvis is reached.
        val jsonObject = json?.asJsonObject ?: throw PlayerDeserializationException("json?.asJsonObject is null.")

        val address = when {
            // "address" wins when both keys exist. A key present with a JSON null value still
            // enters this branch, and asString then throws.
            jsonObject.has("address") -> jsonObject["address"].asString
            jsonObject.has("adress") -> jsonObject["adress"].asString // misspelled key is accepted as well
            else -> throw PlayerDeserializationException("LicenseServer.address and LicenseServer.adress is null.")
        }

        val encryptionType: LicenseServer.EncryptionType = when {
            jsonObject.has("encryptionType") -> {
                // a blank string means no encryption
                val encryptionTypeJson = jsonObject["encryptionType"]
                // "" and "   " count as blank and give NONE. A non-string such as 5 is not blank,
                // so it goes to the context and comes back as Unknown("").
                val isBlankEncryptionType = with(encryptionTypeJson) {
                    isJsonPrimitive &&
                        asJsonPrimitive.isString &&
                        asJsonPrimitive.asString.isBlank()
                }

                if (isBlankEncryptionType) {
                    LicenseServer.EncryptionType.NONE
                } else {
                    // The elvis turns a null result from the context into a
                    // PlayerDeserializationException rather than passing null into LicenseServer.
                    context.deserialize(
                        jsonObject["encryptionType"],
                        LicenseServer.EncryptionType::class.java
                    )
                        ?: throw PlayerDeserializationException("LicenseServerDeserializer.encryptionType is null.")
                }
            }

            else -> LicenseServer.EncryptionType.NONE
        }

        return LicenseServer(
            address = address,
            encryptionType = encryptionType
        )
    }
}
