package de.elletec.companionapp.logging.data

import android.content.ContentValues

/**
 * key is the primary key, so inserting an existing key conflicts unless the caller updates or
 * replaces the row.
 */
object AppSettingsContract {

    // Table name
    const val TABLE_NAME = "appsettings"

    // Table columns
    const val COLUMN_KEY = "key"
    const val COLUMN_VALUE = "value"
    const val COLUMN_READONLY = "readonly"

    // SQL upgrade statements
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * SQL statement to create the appsettings table
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                $COLUMN_KEY TEXT NOT NULL PRIMARY KEY,
                $COLUMN_VALUE TEXT,
                $COLUMN_READONLY INTEGER NOT NULL DEFAULT 0
            );
        """

    /**
     * Creates a ContentValues object for inserting or updating a row in the appsettings table.
     *
     * @param key Key name
     * @param value associated value
     * @param readOnly declare setting as read only
     *
     * @return ContentValues
     */
    fun toContentValues(
        key: String,
        value: String,
        readOnly: Boolean = true,
    ): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_KEY, key)
        values.put(COLUMN_VALUE, value)
        // SQLite has no boolean type, so readOnly is stored as 1 or 0. The column defaults to 0,
        // but this function defaults to true.
        values.put(COLUMN_READONLY, if (readOnly) 1 else 0)
        return values
    }
}
