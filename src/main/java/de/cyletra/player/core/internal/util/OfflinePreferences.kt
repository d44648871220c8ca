/*
 * Exposes the app-private "offlinemanager" preferences file as a SharedPreferences by passing
 * every call straight to it. Callers can take it wherever a SharedPreferences is expected without
 * knowing the file name. Reads, edits and listeners all act on the same underlying file, so any
 * instance sees the others' writes.
 */
package de.cyletra.player.core.internal.util

import android.content.Context
import android.content.SharedPreferences

class OfflinePreferences(context: Context) : SharedPreferences {
    /**
     * The file is opened once at construction; MODE_PRIVATE keeps it readable only by this app.
     */
    private val preferences = context.getSharedPreferences("offlinemanager", Context.MODE_PRIVATE)

    override fun contains(key: String?): Boolean {
        return preferences.contains(key)
    }

    /**
     * The returned editor writes to the same file, and changes take effect only after apply or
     * commit on it.
     */
    override fun edit(): SharedPreferences.Editor = preferences.edit()

    override fun getAll(): MutableMap<String, *> = preferences.all

    override fun getBoolean(key: String?, defValue: Boolean) = preferences.getBoolean(key, defValue)

    override fun getFloat(key: String?, defValue: Float) = preferences.getFloat(key, defValue)

    override fun getInt(key: String?, defValue: Int) = preferences.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long) = preferences.getLong(key, defValue)

    override fun getString(key: String?, defValue: String?) = preferences.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?) = preferences.getStringSet(key, defValues)

    /**
     * Listeners are notified of changes made through any handle to the "offlinemanager" file, not
     * only through this wrapper.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
