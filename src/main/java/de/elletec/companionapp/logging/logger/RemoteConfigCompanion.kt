/*
 * Mirrors remote config values into the provider's `remoteConfig` table and reads back the entries
 * flagged as overridden. Both methods use the resolver from the logger and do nothing, or return
 * null, when there is none.
 */
package de.elletec.companionapp.logging.logger

import android.content.ContentProviderOperation
import android.net.Uri

class RemoteConfigCompanion(private val logger: CompanionLogger.Logger) {

    /**
     * Used to log the latest values for all remote config values.
     */
    fun log(details: Map<String, Any?>?) {
        val provider = logger.resolverProvider()
        if (provider != null) {
            val ops = ArrayList<ContentProviderOperation>()

            // Only updates are issued, so a key without an existing row is not added. A null value
            // is stored as the text "null". A null map gives an empty batch.
            details?.forEach { (key, value) ->
                // Update
                ops.add(
                    ContentProviderOperation.newUpdate(Uri.parse("content://${provider.authority}/remoteConfig"))
                        .withValue(
                            "key",
                            key,
                        )
                        .withValue(
                            "value",
                            value.toString(),
                        )
                        .withSelection(
                            "key = ?",
                            arrayOf(key),
                        )
                        .build(),
                )
            }
            // All updates run as one batch. Any exception from the batch is swallowed, so `log`
            // does not throw on provider errors.
            try {
                provider.contentResolver.applyBatch(provider.authority, ops)!!
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Used to get a list of all overwritten values.
     */
    fun overwrittenValues(): List<OverwrittenValue>? {
        val provider = logger.resolverProvider()
        if (provider != null) {
            // Selects the rows whose `overwrite` column equals "1", sorted by key in descending
            // order.
            val cursor =
                provider.contentResolver
                    .query(
                        Uri.parse("content://${provider.authority}/remoteConfig"),
                        arrayOf(
                            "key",
                            "overwriteValue",
                        ),
                        "overwrite = ?",
                        arrayOf(1.toString()),
                        "key DESC",
                    )

            // A null cursor returns null. `use` closes the cursor even through the `return` inside
            // it. Columns are read by their position in the projection: 0 is `key` and 1 is
            // `overwriteValue`.
            return cursor?.use {
                val list = ArrayList<OverwrittenValue>()
                while (it.moveToNext()) {
                    val index = 0
                    val key = it.getString(index)
                    val value = if (it.isNull(index + 1)) null else it.getString(index + 1)
                    list.add(OverwrittenValue(key, value))
                }
                return list
            }
        }
        return null
    }
}
