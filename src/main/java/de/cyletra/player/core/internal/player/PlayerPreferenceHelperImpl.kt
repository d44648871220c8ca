/*
 * Persists values in SharedPreferences as Gson JSON strings and reads them back by a reflected
 * Type. Read failures other than cancellation are reported through the error reporting provider
 * and turned into null.
 */
package de.cyletra.player.core.internal.player

import android.content.SharedPreferences
import androidx.core.content.edit
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * Providing access to [SharedPreferences]
 * */
class PlayerPreferenceHelperImpl(
    private val sharedPreferences: SharedPreferences,
    private val gsonWrapper: PlayerCoreInternalGsonWrapper,
    private val errorReportingProvider: PlayerErrorReportingProvider,
) :
    PlayerPreferenceHelper {

    override fun <T : Any> getJsonString(key: String, type: Type): T? {
        // A missing key returns null without any report.
        if (sharedPreferences.contains(key)) {
            try {
                // A blank stored string also yields null without a report, while a non-blank
                // string that Gson turns into null counts as an error.
                return sharedPreferences.getString(key, "")?.takeIf { it.isNotBlank() }?.let { jsonString ->
                    gsonWrapper.gson.fromJson(jsonString, type) ?: run {
                        val errorMessage = "PlayerPreferenceHelperImpl.getJsonString sharedPreferences contains $key but the value from gson is null."
                        Timber.e(errorMessage)
                        throw IllegalStateException(errorMessage)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so coroutine cancellation still propagates past the
                // catch-all below.
                throw e
            } catch (throwable: Throwable) {
                // The error is reported, but not rethrown here.
                errorReportingProvider.report(throwable)
            }
        }
        // Reached for a missing key, a blank value or a reported failure.
        return null
    }

    override fun <T> saveAsJson(key: String, data: T) {
        val jsonString = gsonWrapper.gson.toJson(data)
        // The core-ktx edit block uses apply() by default, so the in-memory value changes at once
        // and the disk write happens in the background.
        sharedPreferences.edit {
            putString(key, jsonString)
        }
    }
}
