/*
 * Parses a StreamType by its exact enum name and leaves a breadcrumb when it succeeds. On any
 * other input it reports an IllegalStateException and falls back to VOD, so callers always receive
 * a value.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.videoconfig.source.StreamType
import java.lang.reflect.Type

internal class StreamTypeDeserializer(
    private val errorReportingProvider: PlayerErrorReportingProvider
) : JsonDeserializer<StreamType> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): StreamType {
        if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            for (streamType in StreamType.entries) {
                // The comparison is case-sensitive, so lower-case "vod" does not match VOD and
                // takes the fallback path.
                if (json.asJsonPrimitive.asString == streamType.name) {
                    errorReportingProvider.leaveBreadcrumb("StreamTypeDeserializer:: successfully deserialized ${streamType.name} from $json")
                    return streamType
                }
            }
        }

        with(errorReportingProvider) {
            // The exception is only reported, not thrown, so deserialization continues with VOD.
            report(IllegalStateException("StreamTypeDeserializer:: Something went wrong when deserializing \"$json\" going on fallback \"VOD\". This should never happen investigation is needed!"))
        }
        return StreamType.VOD
    }

}
