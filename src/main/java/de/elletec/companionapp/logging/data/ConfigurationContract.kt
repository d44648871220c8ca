/*
 * Describes the key/value configuration table: its create and drop statements, column names, the
 * enabled key and a helper that builds one row for insertion.
 */
package de.elletec.companionapp.logging.data

import android.content.ContentValues

object ConfigurationContract {

    const val TABLE_NAME = "configuration"
    /**
     * Dropping the table discards every stored key.
     */
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                key TEXT NOT NULL PRIMARY KEY,
                value TEXT
            );
        """

    const val COLUMN_KEY = "key"
    const val COLUMN_VALUE = "value"

    object Keys {
        const val ENABLED = "enabled"
    }

    fun toContentValues(key: String, value: String): ContentValues =
        ContentValues().apply {
            put(COLUMN_KEY, key)
            put(COLUMN_VALUE, value)
        }
}
