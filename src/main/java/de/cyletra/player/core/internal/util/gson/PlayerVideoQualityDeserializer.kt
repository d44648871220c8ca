/*
 * Builds a PlayerVideoQuality from a JSON object that must contain both integer "width" and
 * "height". If either is absent, it throws PlayerDeserializationException instead of using a
 * default.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.cyletra.player.core.model.exception.PlayerDeserializationException
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import java.lang.reflect.Type

internal class PlayerVideoQualityDeserializer : JsonDeserializer<PlayerVideoQuality> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PlayerVideoQuality {
        // asJsonObject is also called on non-object input, so a string or array fails inside Gson
        // before this null check is reached.
        val jsonObject = json?.asJsonObject
            ?: throw PlayerDeserializationException("json?.asJsonObject is null")

        // The has check gives null for an absent key, and the elvis operator turns that into the
        // exception; a present but non-numeric value fails in asInt instead.
        val width = (if (jsonObject.has("width")) jsonObject.get("width")?.asInt else null)
            ?: throw PlayerDeserializationException("PlayerVideoQualityDeserializer width is null")

        val height = (if (jsonObject.has("height")) jsonObject.get("height")?.asInt else null)
            ?: throw PlayerDeserializationException("PlayerVideoQualityDeserializer height is null")

        return PlayerVideoQuality(
            width = width,
            height = height
        )
    }
}
