/*
 * Keeps values in SharedPreferences as Gson JSON text and decodes them back into the type the
 * caller passes. A read gives null when the key is missing, the text is empty, or decoding fails.
 * Failures other than cancellation go to the error reporter instead of being thrown.
 */
package de.cyletra.vp2gen.core.player

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.util.nullIfEmpty
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import timber.log.Timber

@Suppress("SwallowedException", "TooGenericExceptionCaught", "ThrowsCount")
class PlayerPreferenceHelperImpl(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val errorReportingProvider: PlayerErrorReportingProvider
) : PlayerPreferenceHelper {

    override fun <T> getJsonString(key: String, type: Type): T? {
        // Checking first skips parsing and error reporting for keys that were never saved.
        if (!sharedPreferences.contains(key)) {
            return null
        }

        try {
            val jsonString = sharedPreferences.getString(key, "")?.nullIfEmpty() ?: return null
            return gson.fromJson(jsonString, type)
                ?: run {
                    val message = "PlayerPreferenceHelperImpl.getJsonString " +
                        "sharedPreferences contains $key but the value from gson is null."
                    Timber.e(message)
                    // This is caught just below, so a null decode is reported and then returns
                    // null.
                    throw IllegalStateException(message)
                }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so it is not swallowed as a read failure.
            throw ce
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
            return null
        }
    }

    override fun <T> saveAsJson(key: String, data: T) {
        val jsonString = gson.toJson(data)
        // The default edit applies the change, so it is visible in memory at once but written to
        // disk later.
        sharedPreferences.edit { putString(key, jsonString) }
    }
}
