/*
 * Converts ZonedDateTime to and from JSON for Gson using the ISO offset date-time format, and
 * exposes its reflected Type through the companion object. Strings are parsed with that format.
 * Numbers are read as epoch milliseconds in the system default zone. Parse failures surface as
 * JsonParseException.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class ZonedDateTimeSerializer : JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {

    companion object {
        private val zonedDateTimeType: Type = object : TypeToken<ZonedDateTime>() {}.type
        /**
         * The TypeToken is built once and shared by every caller that needs the Type.
         */
        val ZONED_DATE_TIME_TYPE: Type
            get() = zonedDateTimeType
    }

    private val dateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ZonedDateTime {
        // asJsonPrimitive runs outside the try block, so an object or array input fails inside
        // Gson instead of raising this parse exception.
        val jsonPrimitive = json?.asJsonPrimitive ?: throw JsonParseException("Unable to parse ZonedDateTime")
        try {
            if (jsonPrimitive.isString) {
                return ZonedDateTime.parse(jsonPrimitive.asString, dateTimeFormatter)
            }
            if (jsonPrimitive.isNumber) {
                // The instant is placed in the system default zone, so the same number gives
                // different local fields on machines in different zones.
                return ZonedDateTime.ofInstant(Instant.ofEpochMilli(jsonPrimitive.asLong), ZoneId.systemDefault())
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            throw JsonParseException("Unable to parse ZonedDateTime", error)
        }
        throw JsonParseException("Unable to parse ZonedDateTime")
    }

    override fun serialize(src: ZonedDateTime?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Only the offset is written, so a region zone id is dropped and comes back as a fixed
        // offset when the value is parsed again.
        val dateString = src?.let {
            dateTimeFormatter.format(it)
        }
        return JsonPrimitive(dateString)
    }

}
