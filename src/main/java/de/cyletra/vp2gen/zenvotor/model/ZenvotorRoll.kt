/*
 * Models an ad placement in one of three variants and converts it to and from Gson JSON. PreRoll
 * carries no data, while MidRoll and NonLinearRoll each carry a Long position. Serialization
 * writes a "type" tag, plus a "position" number for the two timed variants. Deserialization reads
 * the tag back to pick the variant, so serializing a value and then deserializing it gives an
 * equal value.
 */
package de.cyletra.vp2gen.zenvotor.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Being sealed with three subclasses lets the when expressions below cover every case without an
 * else branch.
 */
sealed class ZenvotorRoll {
    object PreRoll : ZenvotorRoll()

    data class MidRoll(override val position: Long) : ZenvotorRoll(), TimedRoll

    data class NonLinearRoll(override val position: Long) : ZenvotorRoll(), TimedRoll

    /**
     * The non-linear variant prints as "NonLinear(...)", not as the "NonLinearRoll" JSON tag, so
     * this text cannot be passed back to the deserializer.
     */
    override fun toString(): String {
        return when (this) {
            is PreRoll -> "PreRoll"
            is MidRoll -> "MidRoll(position=$position)"
            is NonLinearRoll -> "NonLinear(position=$position)"
        }
    }

    class ZenvotorRollSerializer : JsonDeserializer<ZenvotorRoll>, JsonSerializer<ZenvotorRoll> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): ZenvotorRoll {
            // If "type" is missing, the result is null, which reaches the else branch and throws;
            // a JSON element that is not an object makes asJsonObject throw.
            val type = json?.asJsonObject?.get("type")?.asString
            return when (type) {
                "PreRoll" -> {
                    PreRoll
                }
                "MidRoll" -> {
                    // A missing position defaults to 0, so {"type":"MidRoll"} becomes MidRoll(0).
                    val position = json?.asJsonObject?.get("position")?.asLong ?: 0L
                    MidRoll(position)
                }
                "NonLinearRoll" -> {
                    val position = json?.asJsonObject?.get("position")?.asLong ?: 0L
                    NonLinearRoll(position)
                }
                else -> throw IllegalArgumentException("Failed to deserialize JSON. Type: \"$type\" not supported as ad type")
            }
        }

        override fun serialize(
            src: ZenvotorRoll?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement {
            // A null source yields an empty object, which deserialize would reject because it has
            // no type.
            if (src == null) return JsonObject()
            val obj = JsonObject()
            when (src) {
                is PreRoll -> {
                    obj.add("type", JsonPrimitive("PreRoll"))
                }
                is MidRoll -> {
                    obj.add("type", JsonPrimitive("MidRoll"))
                    obj.add("position", JsonPrimitive(src.position))
                }
                is NonLinearRoll -> {
                    obj.add("type", JsonPrimitive("NonLinearRoll"))
                    obj.add("position", JsonPrimitive(src.position))
                }
            }
            return obj
        }
    }
}
