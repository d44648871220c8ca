package de.elletec.companionapp.logging.data

import android.content.ContentValues
import android.provider.BaseColumns

/**
 * Key/value pairs attached to one analytics row. When foreign keys are enabled on the connection,
 * deleting that analytics row also deletes its pairs.
 */
object AnalyticsKeyValueContract {

    // Table name
    const val TABLE_NAME = "analyticsKeyValue"

    // Table columns
    const val COLUMN_KEY = "key"
    const val COLUMN_VALUE = "value"
    const val COLUMN_ANALYTICS_ID = "analytics_id"

    // SQL upgrade statements
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * SQL statement to create the analyticsKeyValue table
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                ${BaseColumns._ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_KEY TEXT NOT NULL,
                $COLUMN_VALUE TEXT,
                $COLUMN_ANALYTICS_ID INTEGER NOT NULL,
                FOREIGN KEY($COLUMN_ANALYTICS_ID) REFERENCES ${AnalyticsContract.TABLE_NAME}(${BaseColumns._ID}) ON DELETE CASCADE
            );
        """

    /**
     * Creates a ContentValues object for inserting or updating a row in the analyticsKeyValue table.
     *
     * @param analyticsId Log id
     * @param key Key name
     * @param value associated value
     *
     * @return ContentValues
     */
    fun toContentValues(
        analyticsId: Long,
        key: String,
        value: String,
    ): ContentValues {
        val values = ContentValues()
        // analyticsId must be an existing analytics _ID, because the column is NOT NULL and
        // references that table.
        values.put(COLUMN_ANALYTICS_ID, analyticsId)
        values.put(COLUMN_KEY, key)
        values.put(COLUMN_VALUE, value)
        return values
    }
}
