/*
 * A singleton of helpers for the player: it hides the system bars on an Activity, formats playback
 * positions as clock strings, builds random digit strings, checks Wi-Fi, reads an app's version
 * and label, and queries Widevine DRM properties. Each DRM query opens a new FrameworkMediaDrm,
 * reads one property and releases it in a finally block, so no DRM instance outlives a call. DRM
 * failures go to the injected error reporting provider and become "Unknown" or
 * SECURITY_LEVEL_UNKNOWN instead of being thrown. Package lookups only log through Timber.
 */
package de.cyletra.vp2gen.util

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.util.SECURITY_LEVEL_ONE
import de.cyletra.player.core.internal.util.SECURITY_LEVEL_THREE
import de.cyletra.player.core.internal.util.SECURITY_LEVEL_UNKNOWN
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

object VideoPlayerUtils : PlayerCoreContextAwareKoinComponent {

    /**
     * Koin resolves this lazily on first access, so only the DRM queries need the Koin graph in
     * place.
     */
    private val playerErrorReportingProvider: PlayerErrorReportingProvider by inject()

    /**
     * Runs on the main dispatcher because the window's decor view must be changed on the UI
     * thread; a null or non-Activity context does nothing.
     */
    suspend fun hide(context: Context?) = withContext(Dispatchers.Main) {
        // Sticky immersive mode: hide status and navigation bars
        if (context is Activity) {
            @Suppress("DEPRECATION")
            context.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Chooses the layout from the total duration, not the position: h:mm:ss once the duration
     * reaches an hour, m:ss otherwise. For example, seconds 3725 with duration 4000 gives hrs 1,
     * min 62, so 62 - 60 = 2 and 3725 - 3720 = 5, which yields "1:02:05".
     */
    fun convertSecondsToTimeString(seconds: Long, durationInSeconds: Long): String {
        return when {
            seconds < 0 && durationInSeconds > 0 -> {
                if (TimeUnit.SECONDS.toHours(durationInSeconds) > 0) {
                    "0:00:00"
                } else {
                    "0:00"
                }
            }

            // A negative position with a duration of zero or less cannot pick the hour layout, so
            // it falls back to the short form.
            seconds < 0 -> {
                "0:00"
            }

            else -> {
                val s = StringBuilder()
                val sec = TimeUnit.SECONDS.toSeconds(seconds)
                val min = TimeUnit.SECONDS.toMinutes(seconds)
                val hrs = TimeUnit.SECONDS.toHours(seconds)

                val isInHours = TimeUnit.SECONDS.toHours(durationInSeconds) > 0

                if (isInHours) {
                    s.append(hrs).append(":")
                        .append(String.format(Locale.getDefault(), "%02d", min - hrs * 60))
                } else {
                    // In the short layout the hours are dropped, not folded into the minutes, so
                    // seconds 3725 with duration 600 gives "2:05".
                    s.append(min - hrs * 60)
                }

                s.append(":").append(String.format(Locale.getDefault(), "%02d", sec - min * 60))

                s.toString()
            }
        }
    }

    /**
     * A length of zero or less gives an empty string; a new Random is created for each digit.
     */
    fun generateCacheBuster(length: Int): String {
        val cacheBusterSeed = "0123456789"
        val cacheBuster = StringBuilder()
        var i = 0
        while (i < length) {
            cacheBuster.append(cacheBusterSeed[Random().nextInt(cacheBusterSeed.length)])
            ++i
        }
        return cacheBuster.toString()
    }

    /**
     * This is true only when the Wi-Fi network reports connected; mobile data of any speed, or a
     * missing ConnectivityManager, gives false.
     */
    fun isHighSpeedConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return networkInfo?.isConnected == true
    }

    fun getAppVersionName(context: Context, packageName: String): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // A package that exists but has no version name gives an empty string, while an
            // unknown package gives "Unknown".
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            "Unknown"
        }
    }

    fun getAppName(context: Context, packageName: String): String {
        try {
            val packageManager: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }
        // This is reached only when the package lookup failed.
        return "Unknown"
    }

    /**
     * Returns the raw "hdcpLevel" string of the Widevine DRM, or "Unknown" after reporting any
     * throwable.
     */
    fun getHdcpLevel(): String {
        return try {
            val mediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
            val hdcpLevel = try {
                mediaDrm.getPropertyString(
                    "hdcpLevel"
                )
            } finally {
                // The release sits in finally so the DRM instance is freed even when reading the
                // property throws.
                mediaDrm.release()
            }
            hdcpLevel
        } catch (e: UnsupportedDrmException) {
            playerErrorReportingProvider.report(e, "Error by getting DHCPlevel")
            "Unknown"
        } catch (e: MediaDrm.MediaDrmStateException) {
            playerErrorReportingProvider.report(e, "Error by getting DHCPlevel")
            "Unknown"
        } catch (e: Throwable) {
            playerErrorReportingProvider.report(e, "Error by getting DHCPlevel")
            "Unknown"
        }
    }

    fun getWidevineSecurityLevel(): Int {
        return try {
            val mediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
            val securityLevel = try {
                mediaDrm.getPropertyString("securityLevel")
            } finally {
                mediaDrm.release()
            }
            // Any reported value other than "L1" or "L3" maps to SECURITY_LEVEL_UNKNOWN, the same
            // value returned when Widevine is unsupported.
            when (securityLevel) {
                "L1" -> SECURITY_LEVEL_ONE
                "L3" -> SECURITY_LEVEL_THREE
                else -> SECURITY_LEVEL_UNKNOWN
            }
        } catch (e: UnsupportedDrmException) {
            playerErrorReportingProvider.report(
                e,
                "Error by getting Widevine security level. Security level is set to -1"
            )
            return SECURITY_LEVEL_UNKNOWN
        } catch (e: Exception) {
            playerErrorReportingProvider.report(
                e,
                "Error by getting Widevine security level. Security level is set to -1"
            )
            return SECURITY_LEVEL_UNKNOWN
        }
    }

    /**
     * Empty, "None", "Unprotected" and the "Unknown" fallback of getHdcpLevel count as
     * unsupported; any other string, even one that is not recognised, counts as supported.
     */
    fun isHDCPLevelSupported(hdcpLevel: String): Boolean {
        return when (hdcpLevel) {
            "", "None", "Unprotected", "Unknown" -> false
            else -> true
        }
    }
}
