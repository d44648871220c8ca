package tv.zenvotor.smartclientcore.bridge

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.lang.reflect.Modifier

/**
 * Gson set up as the bridge reads its replies: Uri fields from and to their string form, static,
 * transient and volatile fields left out.
 */
internal val bridgeGson: Gson = Gson().newBuilder()
    .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
    .registerTypeHierarchyAdapter(Uri::class.java, JsonSerializer<Uri> { src, _, _ -> JsonPrimitive(src.toString()) })
    .registerTypeHierarchyAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> Uri.parse(json.asString) })
    .create()

/**
 * A value the bridge hands to the JS side as JSON.
 */
interface JSONConvertible {
    fun toJSON(): String = bridgeGson.toJson(this)
}

/**
 * Reads a JSON reply of the JS side as [T].
 */
inline fun <reified T> String.toObject(): T = toObject(T::class.java)

fun <T> String.toObject(type: Class<T>): T =
    runCatching { bridgeGson.fromJson(this, type) }.getOrNull()
        ?: throw RuntimeException("Failed to parse JSON: $this")
