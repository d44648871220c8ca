package de.elletec.companionapp.logging.data

import android.content.ContentValues
import android.provider.BaseColumns

/**
 * Table "logs" holding app log lines. SQL_UPGRADE drops it, so stored logs do not survive a schema
 * upgrade.
 */
object AppLoggerContract {

    // Table name
    const val TABLE_NAME = "logs"

    // Table columns
    const val COLUMN_TIMESTAMP = "timestamp"
    const val COLUMN_TYPE = "type"
    const val COLUMN_MESSAGE = "message"
    const val COLUMN_TAG = "tag"

    // SQL upgrade statements
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * SQL statement to create the logs table
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                ${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_TIMESTAMP INTEGER,
                $COLUMN_TYPE TEXT,
                $COLUMN_MESSAGE TEXT,
                $COLUMN_TAG TEXT
            );
        """

    /**
     * Creates a ContentValues object for inserting or updating a row in the logs table.
     *
     * @param timestamp Timestamp of the log. Must be raw format e.g. for sorting purposes.
     * @param type Type of the log
     * @param message Log message
     * @param tag Identifier tag
     *
     * @return ContentValues
     */
    fun toContentValues(
        timestamp: Long,
        type: String,
        message: String,
        tag: String?,
    ): ContentValues {
        val values = ContentValues()
        // Raw Long in an INTEGER column, so log rows sort by time numerically.
        values.put(COLUMN_TIMESTAMP, timestamp)
        values.put(COLUMN_TYPE, type)
        values.put(COLUMN_MESSAGE, message)
        // tag may be null and is then written as NULL.
        values.put(COLUMN_TAG, tag)
        return values
    }
}
