/*
 * Keeps app-open counts and the last review's timestamp and app version in a private
 * SharedPreferences file, which this class also exposes through delegation. Each write uses
 * commit(), which blocks until stored and returns whether it succeeded.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage class to record how many times and last setReviewed (timestamp) the App was opened
 */
class ReviewDialogLogicStorage private constructor(
    prefs: SharedPreferences
) : SharedPreferences by prefs {
    val openedTimes
        get() = getInt(OPENED_TIMES, 0)

    /**
     * Reads the current count and then writes count plus one. Two callers running at once can both
     * read the same value, so one increment is lost.
     */
    fun trackOpened(): Boolean = edit().putInt(OPENED_TIMES, openedTimes + 1).commit()

    /**
     * A stored -1 marks "never reviewed" and maps to null, so a real timestamp of -1 cannot be
     * told apart from no review.
     */
    val lastReviewTimestamp: Long?
        get() = getLong(REVIEWED, -1).let {
            if (it == -1L) null else it
        }

    /**
     * Returns the fixed default until setReviewed has stored a version.
     */
    val lastAppVersion: Int
        get() = getInt(LAST_APP_VERSION, 2024031123)

    // will replace former last app version when called
    fun setReviewed(timestamp: Long, version: Int): Boolean = edit()
        .putLong(REVIEWED, timestamp)
        .putInt(LAST_APP_VERSION, version)
        .commit()

    companion object {
        // Lets callers write ReviewDialogLogicStorage(context) as if calling a constructor, while
        // the real constructor stays private.
        operator fun invoke(context: Context): ReviewDialogLogicStorage {
            return ReviewDialogLogicStorage(context.getSharedPreferences(NAME, Context.MODE_PRIVATE))
        }

        private const val NAME = "rddata"

        private const val OPENED_TIMES = "opti"
        private const val REVIEWED = "rvwd"
        private const val LAST_APP_VERSION = "laapve"
    }
}
