/*
 * Serves a SQLite database through a content provider, mapping each URI to one of the tables
 * networkRequestData, logs, analytics, analyticsKeyValue, advertising, configuration or
 * remoteConfig. onCreate opens one writable database and builds the UriMatcher, and every later
 * call shares both. Each insert, query, update and delete first matches the URI to choose a table.
 * Query joins analytics with analyticsKeyValue, and update falls back to an insert when no row
 * matches. Writes that change rows go through UriNotifier, which collapses bursts per table root
 * URI on an IO coroutine. Analytics inserts are the exception: applyBatch announces them once per
 * distinct URI after its transaction commits.
 */
package de.elletec.companionapp.logging.data

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CompanionAppContentProvider : ContentProvider() {

    // Coalesces change notifications per root URI: a new call cancels the pending one,
    // so only the last call within the throttle window notifies observers.
    private class UriNotifier(
        private val context: Context,
        private val scope: CoroutineScope
    ) {
        /**
         * Holds at most one pending notification job per root URI, and is read and written only
         * while mutex is held.
         */
        private val pendingJobs = mutableMapOf<Uri, Job>()
        /**
         * Guards pendingJobs both when a call replaces a job and when a finished job removes
         * itself, because these run on different IO threads.
         */
        private val mutex = Mutex()

        /**
         * Returns at once and does the work in a launched coroutine. For example, three inserts
         * into logs 50 ms apart end in one notifyChange, 150 ms after the third.
         */
        fun notifyThrottled(uri: Uri, throttleMillis: Duration = 150.milliseconds) {
            val rootUri = uri.buildUpon().path(uri.pathSegments.first()).build()

            scope.launch {
                mutex.withLock {
                    // Cancelling the older job interrupts its delay, so that job never notifies.
                    pendingJobs[rootUri]?.cancel()
                    pendingJobs[rootUri] = launch {
                        delay(throttleMillis)
                        context.contentResolver.notifyChange(rootUri, null)
                        // Removal takes the lock again, because the outer withLock has already
                        // been released by the time the delay ends.
                        mutex.withLock { pendingJobs.remove(rootUri) }
                    }
                }
            }
        }
    }

    /**
     * Match codes returned by uriMatcher. They must stay distinct from each other and from
     * UriMatcher.NO_MATCH (-1).
     */
    private companion object {
        const val NETWORK_REQUEST_DATA = 1
        const val NETWORK_REQUEST = 2
        const val LOGS = 3
        const val LOG_ITEM = 4
        const val ANALYTICS = 5
        const val ANALYTICS_ITEM = 6
        const val ANALYTICS_KEY_VALUE = 7
        const val ANALYTICS_KEY_VALUE_ITEM = 8
        const val ADVERTISING = 9
        const val ADVERTISING_ITEM = 10
        const val CONFIGURATION = 11
        const val REMOTE_CONFIG_ITEM = 12
    }

    /**
     * Assigned only in onCreate, which Android runs before any other provider call; until then,
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var database: SQLiteDatabase
    private lateinit var uriMatcher: UriMatcher
    private lateinit var uriNotifier: UriNotifier

    override fun onCreate(): Boolean {
        database = DatabaseDbHelper(context!!).writableDatabase
        // SupervisorJob keeps one failed notification coroutine from cancelling the scope and so
        // stopping all later notifications.
        uriNotifier = UriNotifier(context!!, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(getAuthority(context), "networkRequestData", NETWORK_REQUEST_DATA)
            addURI(getAuthority(context), "networkRequestData/#", NETWORK_REQUEST)
            addURI(getAuthority(context), "logs", LOGS)
            addURI(getAuthority(context), "logs/#", LOG_ITEM)
            addURI(getAuthority(context), "analytics", ANALYTICS)
            addURI(getAuthority(context), "analytics/#", ANALYTICS_ITEM)
            addURI(getAuthority(context), "analyticsKeyValue", ANALYTICS_KEY_VALUE)
            addURI(getAuthority(context), "analyticsKeyValue/#", ANALYTICS_KEY_VALUE_ITEM)
            addURI(getAuthority(context), "advertising", ADVERTISING)
            addURI(getAuthority(context), "advertising/#", ADVERTISING_ITEM)
            addURI(getAuthority(context), "remoteConfig", REMOTE_CONFIG_ITEM)
            addURI(getAuthority(context), "configuration", CONFIGURATION)
        }
        return true
    }

    /**
     * Builds the dir or item MIME type for the matched code from the same authority string. An
     * unmatched URI throws instead of returning null.
     */
    override fun getType(uri: Uri): String = when (uriMatcher.match(uri)) {
        NETWORK_REQUEST_DATA -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.networkRequestData"
        NETWORK_REQUEST -> "vnd.android.cursor.item/vnd.${getAuthority(context)}.networkRequestData"
        LOGS -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.logs"
        LOG_ITEM -> "vnd.android.cursor.item/vnd.${getAuthority(context)}.logs"
        ANALYTICS -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.analytics"
        ANALYTICS_ITEM -> "vnd.android.cursor.item/vnd.${getAuthority(context)}.analytics"
        ANALYTICS_KEY_VALUE -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.analyticsKeyValue"
        ANALYTICS_KEY_VALUE_ITEM -> "vnd.android.cursor.item/vnd.${getAuthority(context)}.analyticsKeyValue"
        ADVERTISING -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.advertising"
        ADVERTISING_ITEM -> "vnd.android.cursor.item/vnd.${getAuthority(context)}.advertising"
        CONFIGURATION -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.configuration"
        REMOTE_CONFIG_ITEM -> "vnd.android.cursor.dir/vnd.${getAuthority(context)}.remoteConfig"
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = uriMatcher.match(uri)
        val table = when (match) {
            NETWORK_REQUEST_DATA -> "networkRequestData"
            LOGS -> "logs"
            ANALYTICS -> "analytics"
            ANALYTICS_KEY_VALUE -> "analyticsKeyValue"
            ADVERTISING -> "advertising"
            CONFIGURATION -> "configuration"
            REMOTE_CONFIG_ITEM -> "remoteConfig"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }

        // Only a committed transaction keeps the row, and setTransactionSuccessful is reached only
        // after a positive id.
        database.beginTransaction()
        val insertedUri = try {
            val id = database.insert(table, null, values)
            // SQLiteDatabase.insert returns -1 on failure, so this returns null and the finally
            // block ends the transaction without commit.
            if (id <= 0) return null
            ContentUris.withAppendedId(uri, id).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }

        // Analytics rows send no notification from here; applyBatch notifies their URIs after the
        // batch commits.
        if (match != ANALYTICS && match != ANALYTICS_KEY_VALUE) {
            uriNotifier.notifyThrottled(insertedUri)
        }

        return insertedUri
    }

    /**
     * Analytics collection queries run as raw SQL with the caller's selection and sort order;
     * every other URI uses SQLiteDatabase.query.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val match = uriMatcher.match(uri)

        val table = when (match) {
            NETWORK_REQUEST_DATA, NETWORK_REQUEST -> "networkRequestData"
            LOGS, LOG_ITEM -> "logs"
            ANALYTICS, ANALYTICS_ITEM -> "analytics"
            ANALYTICS_KEY_VALUE, ANALYTICS_KEY_VALUE_ITEM -> "analyticsKeyValue"
            ADVERTISING, ADVERTISING_ITEM -> "advertising"
            CONFIGURATION -> "configuration"
            REMOTE_CONFIG_ITEM -> "remoteConfig"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }

        // Analytics entries are joined with their key/value rows; analytics columns are qualified with t1.
        val rawSql = if (match == ANALYTICS) {
            // Builds the select list. For example, if _id is an analytics column and key is not,
            // the projection ["_id","key"] becomes "t1._id AS _id,key".
            val projectionString = buildString {
                var count = 0
                // A null projection selects every analytics column, as it does for other tables.
                (projection ?: AnalyticsContract.columns.toTypedArray()).forEach {
                    if (count++ > 0) append(",")
                    if (AnalyticsContract.columns.contains(it)) append("t1.").append(it).append(" AS ")
                    append(it)
                }
            }

            buildString {
                // DISTINCT merges rows that the join repeats when an analytics row has several
                // key/value rows and only analytics columns are selected.
                append("SELECT DISTINCT ")
                append(projectionString)
                append(" FROM analytics t1 ")
                append(" LEFT JOIN analyticsKeyValue t2 ")
                append(" ON t1._id = t2.analytics_id")
                // Selection and sortOrder are pasted into the SQL text as given; only
                // selectionArgs are bound, by rawQuery.
                if (!selection.isNullOrEmpty()) append(" WHERE ").append(selection)
                if (!sortOrder.isNullOrEmpty()) append(" ORDER BY ").append(sortOrder)
            }
        } else null

        // For item URIs, the id in the last path segment replaces the caller's selection and
        // arguments.
        val needsSingleItem = match in listOf(
            NETWORK_REQUEST, LOG_ITEM, ANALYTICS_ITEM, ANALYTICS_KEY_VALUE_ITEM, ADVERTISING_ITEM
        )

        val requestedId = if (needsSingleItem) uri.lastPathSegment else null

        val finalSelection = if (needsSingleItem && requestedId != null) "_id=?"
        else selection

        val finalSelectionArgs = if (needsSingleItem && requestedId != null) arrayOf(requestedId)
        else selectionArgs

        // A null rawSql, meaning any match but ANALYTICS, falls through to a table query.
        val cursor = rawSql?.let { database.rawQuery(it, selectionArgs) }
            ?: database.query(
                table,
                projection,
                finalSelection,
                finalSelectionArgs,
                null,
                null,
                sortOrder
            )

        // The cursor watches the exact requested URI, while writes notify the table's root URI.
        context?.contentResolver?.let { resolver ->
            cursor.setNotificationUri(resolver, uri)
        }

        return cursor
    }

    /**
     * Supports only the advertising item URI and the configuration and remoteConfig URIs. The
     * return value is a row count, or a new row id after the insert fallback.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        // Returns before matching, so even an unsupported URI yields 0 when values is null.
        if (values == null) return 0

        val table = when (uriMatcher.match(uri)) {
            ADVERTISING_ITEM -> "advertising"
            CONFIGURATION -> "configuration"
            REMOTE_CONFIG_ITEM -> "remoteConfig"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }

        // For the item URI only its id selects the row, as in query.
        val itemId = if (uriMatcher.match(uri) == ADVERTISING_ITEM) uri.lastPathSegment else null

        // Upsert: when no row matches, the values are inserted instead, except for the item URI,
        // whose missing row is not recreated. The result is then the new row id, not a count, e.g.
        // a new row with id 7 returns 7, and a failed insert returns -1 with no notification.
        val updated = if (itemId != null) database.update(table, values, "_id=?", arrayOf(itemId))
        else database.update(table, values, selection, selectionArgs)

        val result = if (updated == 0 && itemId == null) {
            database.insert(table, null, values).toInt()
        } else {
            updated
        }

        // The notification is for the root of the given URI, so updating advertising/3 notifies
        // the advertising root.
        if (result > 0) {
            uriNotifier.notifyThrottled(uri)
        }

        return result
    }

    /**
     * Only collection URIs are accepted, so rows are removed by selection and never by an id in
     * the path.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        val table = when (uriMatcher.match(uri)) {
            NETWORK_REQUEST_DATA -> "networkRequestData"
            LOGS -> "logs"
            ANALYTICS -> "analytics"
            ANALYTICS_KEY_VALUE -> "analyticsKeyValue"
            ADVERTISING -> "advertising"
            CONFIGURATION -> "configuration"
            REMOTE_CONFIG_ITEM -> "remoteConfig"
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }

        // SQLiteDatabase.delete removes every row of the table when selection is null.
        val deleted = database.delete(table, selection, selectionArgs)

        if (deleted > 0) {
            uriNotifier.notifyThrottled(uri)
        }

        return deleted
    }

    /**
     * Runs the whole batch in one transaction, so each operation's own insert transaction is
     * nested inside it. If any operation throws, nothing is committed and no notification is sent.
     */
    override fun applyBatch(authority: String, operations: ArrayList<ContentProviderOperation?>): Array<ContentProviderResult?> {
        database.beginTransaction()
        val results = try {
            // The single-argument overload comes from ContentProvider and dispatches each
            // operation back to this provider's insert, update and delete.
            applyBatch(operations).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }

        // Sends one immediate, unthrottled notification per distinct analytics URI in the batch,
        // because insert skips notifying for them.
        operations.filterNotNull()
            .mapNotNull { operation ->
                val opUri = operation.uri ?: return@mapNotNull null
                when (uriMatcher.match(opUri)) {
                    ANALYTICS,
                    ANALYTICS_ITEM,
                    ANALYTICS_KEY_VALUE,
                    ANALYTICS_KEY_VALUE_ITEM -> opUri
                    else -> null
                }
            }
            .distinct()
            .forEach { notificationUri ->
                context?.contentResolver?.notifyChange(notificationUri, null)
            }

        return results
    }
}

/**
 * Derives the authority from the package name, for example
 * com.example.app.provider.DebugContentProvider. Both the matcher patterns and the MIME types use
 * it, so only URIs with this exact authority match.
 */
fun getAuthority(context: Context?): String =
    context?.let { "${it.packageName}.provider.DebugContentProvider" } ?: ""
