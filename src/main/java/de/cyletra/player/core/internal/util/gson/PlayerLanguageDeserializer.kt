/*
 * Reads a PlayerLanguage from JSON in one of two shapes. A language-code string is reduced to
 * either English or German. An object supplies a "locale", which is deserialized through Gson's
 * context, and an optional "label". Any other input, including JSON null, yields German.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.cyletra.player.core.model.exception.PlayerDeserializationException
import de.cyletra.player.core.model.exception.PlayerDeserializationMissingJsonDeserializationContextException
import de.cyletra.player.core.model.meta.PlayerLanguage
import java.lang.reflect.Type
import java.util.Locale

internal class PlayerLanguageDeserializer : JsonDeserializer<PlayerLanguage> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PlayerLanguage {
        // The context is checked first, so a missing context throws even for string input that
        // would not use it.
        val deserializationContext = context
            ?: throw PlayerDeserializationMissingJsonDeserializationContextException()

        if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            val languageCode = json.asJsonPrimitive.asString
            // Only "en" and "eng" map to English; every other code, for example "fr", becomes
            // PlayerLanguage.german.
            return when (languageCode) {
                Locale.ENGLISH.language, Locale.ENGLISH.isO3Language -> {
                    PlayerLanguage(Locale.ENGLISH)
                }
                else -> {
                    PlayerLanguage.german
                }
            }
        }

        if (json != null && json.isJsonObject) {
            val jsonObject = json.asJsonObject ?: throw PlayerDeserializationException("json?.asJsonObject is null.")
            // A missing label stays null, but a missing or null locale throws below.
            val label = if (jsonObject.has("label")) jsonObject.get("label").asString else null
            val locale = deserializationContext.deserialize<Locale>(jsonObject.get("locale"), Locale::class.java)
                ?: throw PlayerDeserializationException("PlayerLanguage.locale is null.")
            return PlayerLanguage(locale = locale, label = label)
        }

        return PlayerLanguage.german
    }
}
