/*
 * Maps JSON to SourcePriority leniently. Only a string equal to MAIN, ignoring case, gives MAIN;
 * anything else, including null, numbers, objects or other strings, gives FALLBACK without an
 * error.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.cyletra.player.core.model.videoconfig.source.SourcePriority
import java.lang.reflect.Type

internal class SourcePriorityDeserializer : JsonDeserializer<SourcePriority> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SourcePriority {
        if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            // ignore case to allow 'main' to be parsed as main too
            if (json.asJsonPrimitive.asString.equals("MAIN", true)) {
                return SourcePriority.MAIN
            }
        }
        // Every input that is not MAIN reaches this line, so unexpected values are never reported.
        return SourcePriority.FALLBACK
    }

}
