/*
 * Defines the table that stores one row per network request, with its request and response
 * details, together with its create and drop statements, its column names and a builder that turns
 * one request's fields into ContentValues. url and host are NOT NULL in the schema and non-null
 * parameters in the builder, while the other columns accept null. DatabaseDbHelper runs
 * SQL_CREATE_TABLE in onCreate and SQL_UPGRADE in onUpgrade.
 */
package de.elletec.companionapp.logging.data

import android.content.ContentValues

object NetworkRequestContract {

    const val TABLE_NAME = "networkRequestData"
    const val SQL_UPGRADE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * _id is assigned by AUTOINCREMENT and is never set by the builder.
     */
    const val SQL_CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                url TEXT NOT NULL,
                host TEXT NOT NULL,
                requestDate INTEGER,
                error TEXT,
                method TEXT,
                protocol TEXT,
                requestHeader TEXT,
                requestContentLength INTEGER,
                requestContentType TEXT,
                responseDate INTEGER,
                responseCode INTEGER,
                responseHeader TEXT,
                responseContentLength INTEGER,
                responseContentType TEXT,
                responseMessage TEXT,
                duration INTEGER
            );
        """

    /**
     * These names must match the columns in SQL_CREATE_TABLE exactly, because the builder's keys
     * become the column names of the insert.
     */
    const val COLUMN_URL = "url"
    const val COLUMN_HOST = "host"
    const val COLUMN_REQUEST_DATE = "requestDate"
    const val COLUMN_ERROR = "error"
    const val COLUMN_METHOD = "method"
    const val COLUMN_PROTOCOL = "protocol"
    const val COLUMN_REQUEST_HEADER = "requestHeader"
    const val COLUMN_REQUEST_CONTENT_LENGTH = "requestContentLength"
    const val COLUMN_REQUEST_CONTENT_TYPE = "requestContentType"
    const val COLUMN_RESPONSE_DATE = "responseDate"
    const val COLUMN_RESPONSE_CODE = "responseCode"
    const val COLUMN_RESPONSE_HEADER = "responseHeader"
    const val COLUMN_RESPONSE_CONTENT_LENGTH = "responseContentLength"
    const val COLUMN_RESPONSE_CONTENT_TYPE = "responseContentType"
    const val COLUMN_RESPONSE_MESSAGE = "responseMessage"
    const val COLUMN_DURATION = "duration"

    /**
     * Fills every column except _id. Optional text fields default to null and are stored as SQL
     * NULL. error has no default, so callers must pass it, even as null. Parameter order differs
     * from column order, and the order of the put calls has no effect on the stored row.
     */
    fun toContentValues(
        url: String,
        host: String,
        requestDate: Long,
        method: String,
        protocol: String? = null,
        requestHeaders: String? = null,
        requestContentLength: Long,
        requestContentType: String? = null,
        responseHeaders: String? = null,
        responseDate: Long,
        responseCode: Int,
        responseContentLength: Long,
        responseContentType: String? = null,
        responseMessage: String? = null,
        error: String?,
        duration: Long,
    ): ContentValues = ContentValues().apply {
        put(COLUMN_URL, url)
        put(COLUMN_HOST, host)
        put(COLUMN_REQUEST_DATE, requestDate)
        put(COLUMN_METHOD, method)
        put(COLUMN_PROTOCOL, protocol)
        put(COLUMN_REQUEST_HEADER, requestHeaders)
        put(COLUMN_REQUEST_CONTENT_LENGTH, requestContentLength)
        put(COLUMN_REQUEST_CONTENT_TYPE, requestContentType)
        put(COLUMN_RESPONSE_HEADER, responseHeaders)
        put(COLUMN_RESPONSE_DATE, responseDate)
        put(COLUMN_RESPONSE_CODE, responseCode)
        put(COLUMN_RESPONSE_CONTENT_LENGTH, responseContentLength)
        put(COLUMN_RESPONSE_CONTENT_TYPE, responseContentType)
        put(COLUMN_RESPONSE_MESSAGE, responseMessage)
        put(COLUMN_ERROR, error)
        put(COLUMN_DURATION, duration)
    }
}
