package de.elletec.companionapp.logging.data

import android.content.ContentValues
import android.provider.BaseColumns

/**
 * Parent table for analyticsKeyValue. Dropping it on upgrade also discards the key/value rows
 * linked to it.
 */
object AnalyticsContract {

    // Table name
    const val TABLE_NAME = "analytics"

    // Table columns
    const val COLUMN_SOURCE = "source"
    const val COLUMN_EVENT = "event"
    const val COLUMN_TIMESTAMP = "timestamp"
    const val COLUMN_TAG = "tag"

    // SQL upgrade statements
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * Projection over every column, including _ID, which analyticsKeyValue rows reference.
     */
    val columns = listOf(BaseColumns._ID, COLUMN_SOURCE, COLUMN_EVENT, COLUMN_TIMESTAMP, COLUMN_TAG)

    /**
     * SQL statement to create the analytics table
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                ${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_SOURCE TEXT NOT NULL,
                $COLUMN_EVENT TEXT NOT NULL,
                $COLUMN_TIMESTAMP INTEGER,
                $COLUMN_TAG TEXT
            );
        """

    /**
     * Creates a ContentValues object for inserting or updating a row in the analytics table.
     *
     * @param source The source of the log.
     * @param event Event name
     * @param timestamp Timestamp of the log. Processed raw format e.g. for sorting purposes.
     * @param tag Category tag
     *
     * @return ContentValues
     */
    fun toContentValues(
        source: String,
        event: String,
        timestamp: Long,
        tag: String? = null,
    ): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_SOURCE, source)
        values.put(COLUMN_EVENT, event)
        values.put(COLUMN_TIMESTAMP, timestamp)
        // tag is optional; a null is written as NULL and not left out of the row.
        values.put(COLUMN_TAG, tag)
        return values
    }
}
