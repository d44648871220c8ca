/*
 * Converts QualitySelected values to and from JSON strings holding a subclass's simple name.
 * Deserializing searches the sealed subclasses for that name and returns the subclass's object
 * singleton; serializing writes the runtime class's simple name.
 */
package de.cyletra.vp2gen.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.cyletra.vp2gen.QualitySelected
import java.lang.reflect.Type

class QualitySelectedDeserializer: JsonDeserializer<QualitySelected>, JsonSerializer<QualitySelected> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): QualitySelected {

        if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            // Only direct sealed subclasses are searched, and the name must match exactly, case
            // included.
            val clazz = QualitySelected::class.sealedSubclasses.firstOrNull { subClazz ->
                subClazz.simpleName == json.asString
            }
            if (clazz != null) {
                // A subclass with a matching name that is not an object declaration has no
                // instance to return, so it is rejected here.
                return clazz.objectInstance ?: throw JsonParseException("Failed to parse QualitySelected, subclass is no object instance: $json")
            }
        }
        // This is reached for null or non-string JSON, and also for a string that matches no
        // subclass name.
        throw JsonParseException("Failed to parse QualitySelected, json is no string: $json")
    }

    override fun serialize(
        src: QualitySelected?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return if (src != null) {
            JsonPrimitive(src::class.simpleName)
        } else {
            JsonPrimitive("")
        }
    }
}
