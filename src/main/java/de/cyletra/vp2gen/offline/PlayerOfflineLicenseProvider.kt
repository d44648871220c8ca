package de.cyletra.vp2gen.offline

import de.cyletra.player.core.model.offline.RenewableLicense

/**
 * Licenses are matched by their url. getLicenseBlocking is the only lookup that does not suspend.
 * Every lookup returns null when no license matches, and removeLicense does nothing when none
 * does.
 */
interface PlayerOfflineLicenseProvider {

    /**
     * Returns the list of stored renewable licenses.
     * @return A [List] of [RenewableLicense]s.
     */
    suspend fun getLicenses(): List<RenewableLicense>

    /**
     * Returns the license for the given [videoUrl] if it exists.
     * @param videoUrl Represents the stream url.
     * @return A [RenewableLicense] or null.
     */
    suspend fun getLicense(videoUrl: String?): RenewableLicense?

    /**
     * Returns (synchronously) the license for the given [videoUrl] if it exists.
     * @param videoUrl Represents the stream url.
     * @return A [RenewableLicense] or null.
     */
    fun getLicenseBlocking(videoUrl: String?): RenewableLicense?

    /**
     * Adds the given [RenewableLicense].
     * @param license A [RenewableLicense].
     */
    suspend fun addLicense(license: RenewableLicense)

    /**
     * Removes the [RenewableLicense]s associated with the given [contentUrl] if existing.
     * @param contentUrl The url the license belongs to.
     */
    suspend fun removeLicense(contentUrl: String)

    /**
     * Clears all licenses from the store.
     */
    suspend fun clearLicenses()
}
