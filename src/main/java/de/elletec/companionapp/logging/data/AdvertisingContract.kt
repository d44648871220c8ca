package de.elletec.companionapp.logging.data

import android.content.ContentValues

/**
 * Column names and DDL for the advertising table. SQL_UPGRADE drops the table, so stored
 * advertising rows are lost when the schema is upgraded.
 */
object AdvertisingContract {

    // Table name
    const val TABLE_NAME = "advertising"

    // Table columns
    const val COLUMN_POSITION = "source"
    /**
     * Declared TEXT in the table, which is why isIndexPage is passed as a String and not as a
     * Boolean.
     */
    const val COLUMN_IS_INDEX_PAGE = "isIndexPage"
    const val COLUMN_KEYWORDS = "keywords"
    const val COLUMN_AD_UNIT = "ad_unit"
    const val COLUMN_CUSTOM_TARGETING = "custom_targeting"
    const val COLUMN_EXCLUDE = "exclude"
    const val COLUMN_STATUS = "status"
    const val COLUMN_ERROR = "error"
    /**
     * Stored as INTEGER from the raw Long, so rows sort by time numerically.
     */
    const val COLUMN_TIMESTAMP = "timestamp"

    // SQL upgrade statements
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * SQL statement to create the advertising table
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_POSITION INTEGER,
                $COLUMN_IS_INDEX_PAGE TEXT,
                $COLUMN_KEYWORDS TEXT,
                $COLUMN_AD_UNIT TEXT,
                $COLUMN_CUSTOM_TARGETING TEXT,
                $COLUMN_EXCLUDE TEXT,
                $COLUMN_STATUS TEXT NOT NULL,
                $COLUMN_ERROR TEXT DEFAULT NULL,
                $COLUMN_TIMESTAMP INTEGER
            );
        """

    /**
     * Creates a ContentValues object for inserting or updating a row in the advertising table.
     *
     * @param position The page position of the fetched advert.
     * @param isIndexPage Is the advertising on an index page. Also handled as swimlane.
     * @param timestamp Timestamp to be used. Raw format e.g. for sorting purposes.
     * @param keywords Advertised key words.
     * @param adUnit Ad unit of the advertising.
     * @param customTargeting Custom targeting.
     * @param exclude Exclude list.
     * @param status Status of the advertising
     * @param error Potential error message
     *
     * @return ContentValues
     */
    fun toContentValues(
        position: Int,
        isIndexPage: String,
        timestamp: Long,
        keywords: String?,
        adUnit: String?,
        customTargeting: String?,
        exclude: String?,
        status: String,
        error: String? = null,
    ): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_POSITION, position)
        values.put(COLUMN_IS_INDEX_PAGE, isIndexPage)
        values.put(COLUMN_KEYWORDS, keywords)
        values.put(COLUMN_AD_UNIT, adUnit)
        values.put(COLUMN_CUSTOM_TARGETING, customTargeting)
        values.put(COLUMN_EXCLUDE, exclude)
        // The status column is NOT NULL, so this parameter is non-nullable; a row without it could
        // not be inserted.
        values.put(COLUMN_STATUS, status)
        // error defaults to null, and putting null still writes the key, so an update with these
        // values clears any earlier error.
        values.put(COLUMN_ERROR, error)
        values.put(COLUMN_TIMESTAMP, timestamp)
        return values
    }
}
