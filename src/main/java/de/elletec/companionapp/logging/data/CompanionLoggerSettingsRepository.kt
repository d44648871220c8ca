/*
 * Reads the logger settings from a content provider's configuration rows, both as a single read
 * and as a flow that reads again on each change notification. Collecting settingsFlow registers a
 * ContentObserver on the configuration URI, and every notification it receives triggers
 * readSettings through mapLatest, which cancels a read still running when a newer change arrives.
 * No value is emitted until the first change arrives. readSettings gathers all rows into a
 * key-to-value map and derives the enabled flag from it.
 */
package de.elletec.companionapp.logging.data

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.mapLatest

class CompanionLoggerSettingsRepository(
    private val context: Context,
) {
    private val uri = Uri.parse("content://${getAuthority(context)}/configuration")

    // Re-reads the settings every time the configuration content changes
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val settingsFlow: Flow<CompanionLoggerSettings?> = callbackFlow {
        val contentResolver = context.contentResolver
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {}

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // trySend does not suspend inside the observer callback, and its result is
                // ignored.
                trySend(Unit)
            }
        }
        // Passing true means changes to URIs below configuration also notify.
        contentResolver.registerContentObserver(uri, true, observer)
        // Unregistering when the collector stops keeps the observer from outliving the flow.
        awaitClose { contentResolver.unregisterContentObserver(observer) }
    }.mapLatest { readSettings() }

    fun readSettings(): CompanionLoggerSettings? {
        val contentResolver: ContentResolver = context.contentResolver
        // A null cursor from the provider makes readSettings return null rather than default
        // settings.
        return contentResolver.query(
            uri,
            listOf(
                ConfigurationContract.COLUMN_KEY,
                ConfigurationContract.COLUMN_VALUE,
            ).toTypedArray(),
            null,
            null,
        )?.use { cursor ->
            val map = LinkedHashMap<String?, String?>()
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order; a repeated key keeps its last
                // value.
                map[cursor.getString(0)] = if (cursor.isNull(1)) null else cursor.getString(1)
            }
            // toBoolean is true only for "true" in any case, so "TRUE" gives true while "1" or a
            // missing key gives false.
            map.let { values ->
                CompanionLoggerSettings(
                    enabled = values[ConfigurationContract.Keys.ENABLED].toBoolean(),
                )
            }
        }
    }
}
