// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. There is no Firebase backend here: the values in force are the in-app defaults the app
// sets from its XML resource (read through the application's resources); fetching
// finds nothing new and no real-time update ever arrives. Missing keys read as static defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow

class FirebaseRemoteConfig private constructor(private val context: Context?) {

    private val defaults = LinkedHashMap<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        context?.resources?.getXml(resourceId)?.use { parser -> synchronized(defaults) { defaults.putAll(parse(parser)) } }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Nothing was fetched, so nothing new is activated. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue =
        synchronized(defaults) { defaults[key] }?.let { Value(it, VALUE_SOURCE_DEFAULT) } ?: Value("", VALUE_SOURCE_STATIC)

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(defaults) { defaults.mapValues { Value(it.value, VALUE_SOURCE_DEFAULT) } }

    private fun parse(parser: XmlResourceParser): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlResourceParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) values[key] = value.orEmpty()
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
        return values
    }

    private class Value(private val value: String, private val source: Int) : FirebaseRemoteConfigValue {
        override fun asLong(): Long = value.trim().toLongOrNull() ?: 0L

        override fun asDouble(): Double = value.trim().toDoubleOrNull() ?: 0.0

        override fun asString(): String = value

        override fun asByteArray(): ByteArray = value.toByteArray(Charset.forName("UTF-8"))

        override fun asBoolean(): Boolean = value.trim().lowercase() in setOf("1", "true", "t", "yes", "y", "on")

        override fun getSource(): Int = source
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val sharedInstance by lazy {
            FirebaseRemoteConfig(
                runCatching { FirebaseApp.getInstance().applicationContext }.getOrNull()
                    // Without a Firebase app (no google-services configuration here), the running
                    // application still gives the resources the defaults are read from.
                    ?: runCatching {
                        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
                    }.getOrNull()
            )
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}

/** The Kotlin accessor `Firebase.remoteConfig`. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

/** Real-time updates come from the Firebase backend, which is not here: none ever arrives. */
val FirebaseRemoteConfig.configUpdates: Flow<ConfigUpdate>
    get() = flow { awaitCancellation() }
