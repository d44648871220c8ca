/*
 * Converts ZonedDateTime values to and from JSON for Gson, sharing one ISO offset date-time
 * formatter for both directions. Reading accepts a string in that format or a number of epoch
 * milliseconds, and writing always produces an offset string. The companion type token supplies
 * the Type used when registering this adapter.
 */
package de.cyletra.vp2gen.util.gson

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

class ZonedDateTimeSerializer : JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {

    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ZonedDateTime {
        // A null element skips the let block and reaches the run branch, which fails with
        // JsonParseException.
        json?.asJsonPrimitive?.let { primitive ->
            try {
                when {
                    // The offset written in the string becomes the zone of the result.
                    primitive.isString -> return ZonedDateTime.parse(primitive.asString, formatter)
                    // A number is read as epoch milliseconds and placed in the system default
                    // zone, so 1500 becomes an instant 1.5 seconds after the epoch.
                    primitive.isNumber -> return ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(primitive.asLong),
                        ZoneId.systemDefault()
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown unchanged so it is not wrapped as a parse error.
                throw e
            } catch (e: Throwable) {
                throw JsonParseException("Unable to parse ZonedDateTime", e)
            }
            // Reached by a primitive that is neither a string nor a number, such as a boolean.
            throw JsonParseException("Unable to parse ZonedDateTime")
        } ?: run {
            throw JsonParseException("Unable to parse ZonedDateTime")
        }
    }

    override fun serialize(
        src: ZonedDateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive(
        src?.let { formatter.format(src) }
    )

    companion object {
        val ZONED_DATE_TIME_TYPE: Type = object : TypeToken<ZonedDateTime>() {}.type
    }
}
