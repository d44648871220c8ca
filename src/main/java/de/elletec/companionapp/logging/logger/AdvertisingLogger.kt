package de.elletec.companionapp.logging.logger

import android.content.ContentValues
import android.net.Uri
import de.elletec.companionapp.logging.data.AdvertisingContract
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdvertisingLogger internal constructor(
    private val provider: () -> CompanionLogger.Resolver?,
    private val scope: CoroutineScope,
) {

    /**
     * Stored by its name, so renaming a constant changes the value written to the log.
     */
    enum class AdStatus {
        Loading,
        Loaded,
        Reload,
        Failed,
        Empty,
        Error,
        Canceled
    }

    /**
     * Logs an advertisement.
     *
     * @param position The position of the advertisement.
     * @param isIndexPage Whether the advertisement is on the index page.
     * @param keywords The keywords associated with the advertisement.
     * @param adUnit The ad unit of the advertisement.
     * @param customTargeting The custom targeting of the advertisement.
     * @param exclude The exclusions for the advertisement.
     * @param status The status of the advertisement.
     * @return The URI of the logged advertisement.
     */
    fun logAd(
        position: Int,
        isIndexPage: Boolean,
        keywords: List<String>?,
        adUnit: String?,
        customTargeting: Map<String, String>?,
        exclude: List<String>?,
        status: AdStatus
    ): Uri? {
        // Runs on the caller's thread, unlike updateAdStatus, because the returned Uri is needed
        // for later updates. Returns null when there is no resolver or insert returns null.
        return provider()?.let { resolver ->
            val uri = with(resolver) {
                // Lists are joined with ", ", so customTargeting {a=1, b=2} is stored as "a:1,
                // b:2". Null collections stay null.
                contentResolver.insert(
                    Uri.parse("content://$authority/advertising"),
                    AdvertisingContract.toContentValues(
                        position,
                        isIndexPage.toString(),
                        Date().time,
                        keywords?.joinToString(),
                        adUnit,
                        customTargeting?.entries?.map {  "${it.key}:${it.value}" }?.joinToString(),
                        exclude?.joinToString(),
                        status.name
                    )
                )
            }
            uri
        }
    }

    /**
     * Updates the status of an advertisement.
     *
     * @param uri The [Uri] of the advertisement to update.
     * @param status The new [AdStatus] of the advertisement.
     * @param error An optional error message associated with the status update.
     */
    fun updateAdStatus(uri: Uri, status: AdStatus, error: String? = null) {
        // The update is launched on the scope, so several updates for one ad may not apply in call
        // order.
        scope.launch {
            provider()?.let { resolver ->
                val contentResolver = resolver.contentResolver

                with(contentResolver) {
                    // The row is matched by the uri's last path segment, so uri should come from
                    // logAd.
                    update(uri, ContentValues().apply {
                        // Prepare the new values to update
                        put("status", status.name)
                        // A null error leaves any earlier error value in the row unchanged.
                        if (error != null) {
                            put("error", error)
                        }
                    }, "_id = ?", arrayOf(uri.lastPathSegment))
                }
            }
        }
    }
}
