package de.elletec.companionapp.logging.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Creates and upgrades the SQLite file debug.db, which holds tables for network requests, logs,
 * analytics events with their key/value attributes, advertising records, remote config and
 * configuration. onCreate runs every create statement on a fresh database. onUpgrade drops every
 * table and then calls onCreate, so any version change discards all stored data. Write-ahead
 * logging is switched on in onConfigure, before creation or upgrade run.
 */
class DatabaseDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)
        // With write-ahead logging, readers can run at the same time as a writer.
        db?.enableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(NetworkRequestContract.SQL_CREATE_TABLE)
        db.execSQL(
            """
            CREATE TABLE logs (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                timestamp INTEGER,
                type TEXT,
                message TEXT,
                tag TEXT
            );
        """
        )
        db.execSQL(
            """
            CREATE TABLE analytics (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                source TEXT NOT NULL,
                event TEXT NOT NULL,
                timestamp INTEGER,
                tag TEXT
            );
        """
        )
        // Each attribute row points to its analytics event through analytics_id.
        db.execSQL(
            """
            CREATE TABLE analyticsKeyValue (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                key TEXT NOT NULL,
                value TEXT,
                analytics_id INTEGER NOT NULL,
                FOREIGN KEY(analytics_id) REFERENCES analytics(_id) ON DELETE CASCADE
            );
        """
        )
        db.execSQL(
            """
            CREATE TABLE advertising (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                source INTEGER,
                isIndexPage TEXT,
                keywords TEXT,
                ad_unit TEXT,
                custom_targeting TEXT,
                exclude TEXT,
                status TEXT NOT NULL,
                error TEXT DEFAULT NULL,
                timestamp INTEGER
            );
        """
        )
        db.execSQL(RemoteConfigContract.SQL_CREATE_TABLE)
        db.execSQL(ConfigurationContract.SQL_CREATE_TABLE)
    }

    /**
     * Every table is dropped whatever oldVersion and newVersion are. This drop list must match the
     * tables onCreate creates, because its CREATE TABLE statements have no IF NOT EXISTS and fail
     * on a table that is still there.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(NetworkRequestContract.SQL_UPGRADE)
        db.execSQL("DROP TABLE IF EXISTS logs")
        db.execSQL("DROP TABLE IF EXISTS analytics")
        db.execSQL("DROP TABLE IF EXISTS analyticsKeyValue")
        db.execSQL("DROP TABLE IF EXISTS advertising")
        db.execSQL(RemoteConfigContract.SQL_UPGRADE)
        db.execSQL(ConfigurationContract.SQL_UPGRADE)
        onCreate(db)
    }

    companion object {
        /**
         * Raising this on an existing install runs onUpgrade, which wipes all tables.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "debug.db"
    }
}
