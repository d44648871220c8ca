package de.elletec.companionapp.logging.data

import android.content.ContentValues

/**
 * Defines the remote config table, where each key holds a value plus an overwrite flag and an
 * overwrite value, and a builder for its rows.
 */
object RemoteConfigContract {

    const val TABLE_NAME = "remoteConfig"
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                key TEXT NOT NULL PRIMARY KEY,
                value TEXT,
                overwrite INTEGER NOT NULL DEFAULT 0,
                overwriteValue TEXT
            );
        """

    const val COLUMN_KEY = "key"
    const val COLUMN_VALUE = "value"
    const val COLUMN_OVERWRITE = "overwrite"
    const val COLUMN_OVERWRITE_VALUE = "overwriteValue"

    /**
     * Leaves out the value column, so an insert stores null there. overwrite is stored as 1 or 0
     * because SQLite has no boolean type.
     */
    fun toContentValues(key: String, overwrite: Boolean, overwriteValue: String?): ContentValues =
        ContentValues().apply {
            put(COLUMN_KEY, key)
            put(COLUMN_OVERWRITE, if (overwrite) 1 else 0)
            put(COLUMN_OVERWRITE_VALUE, overwriteValue)
        }
}
