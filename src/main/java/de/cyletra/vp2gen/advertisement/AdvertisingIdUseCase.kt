/*
 * Returns the device's advertising ID as a UUID, or null when no usable ID exists. invoke picks
 * the source: on Fire TV devices it reads the system secure settings, and on other devices it asks
 * Google Play services. Both paths turn an opted-out user, a cleared ID or any thrown exception
 * into null, so callers only need a null check.
 */
package de.cyletra.vp2gen.advertisement

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import de.cyletra.player.core.model.util.DeviceDetection
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AdvertisingIdUseCase(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val deviceDetection: DeviceDetection,
) {

    /**
     * Returns null when the limit flag equals LIMIT_AD_TRACKING_ENABLED. A missing setting throws
     * and is caught as null, and so is a string that UUID.fromString cannot parse.
     */
    private fun getFireTvAdvertisingId(): UUID? {
        return try {
            val limitAdTracking = Settings.Secure.getInt(contentResolver, LIMIT_AD_TRACKING)

            if (limitAdTracking == LIMIT_AD_TRACKING_ENABLED) {
                Timber.d("limitAdTracking on FireTV is enabled; returning null")
                null
            } else {
                val advertisingIdString = Settings.Secure.getString(contentResolver, ADVERTISING_ID)
                Timber.d("Retrieved FireTV advertisingId: $advertisingIdString")
                UUID.fromString(advertisingIdString)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error while retrieving FireTV AdvertisingId")
            null
        }
    }

    private suspend fun getGoogleAdvertisingId(): UUID? {
        return try {
            // getAdvertisingIdInfo blocks on a service call and must not run on the main thread,
            // so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id

                // A cleared ID is reported as ADVERTISING_ID_CLEARED and becomes null instead of
                // being parsed and used as a real ID.
                if (advertisingId == ADVERTISING_ID_CLEARED) {
                    Timber.d("Google advertisingId is cleared; returning null")
                    null
                } else {
                    Timber.d("Retrieved Google advertisingId: $advertisingId")
                    UUID.fromString(advertisingId)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error while retrieving Google AdvertisingId")
            null
        }
    }

    suspend operator fun invoke(): UUID? {
        return if (deviceDetection.isFireTV()) {
            getFireTvAdvertisingId()
        } else {
            getGoogleAdvertisingId()
        }
    }

    companion object {

        private const val ADVERTISING_ID_CLEARED = "00000000-0000-0000-0000-000000000000"
        private const val LIMIT_AD_TRACKING = "limit_ad_tracking"
        private const val LIMIT_AD_TRACKING_ENABLED = 1

        private const val ADVERTISING_ID = "advertising_id"
    }
}
