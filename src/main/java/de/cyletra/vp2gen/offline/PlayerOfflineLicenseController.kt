/*
 * Keeps renewable offline licenses in an in-memory list that is loaded lazily from
 * PlayerPreferences and written back to them on every change. The suspend operations run on the IO
 * dispatcher, and each read-modify-write holds the mutex so that concurrent updates to the cache
 * and the preferences cannot interleave. getLicenseBlocking reads without suspending or locking.
 */
package de.cyletra.vp2gen.offline

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlayerOfflineLicenseController(
    private val preferences: PlayerPreferences,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerOfflineLicenseProvider, PlayerCoreContextAwareKoinComponent {

    // Local copy of Preferences for faster access.
    private var licenses: List<RenewableLicense>? = null
    private val mutex = Mutex()

    private fun findLicense(licenses: List<RenewableLicense>, videoUrl: String?) = licenses.find { it.url == videoUrl }

    /**
     * Returns the cached list, or loads it from preferences on first use and caches it; every
     * caller in this class holds the mutex.
     */
    private fun getLicensesBlocking(): List<RenewableLicense> {
        return licenses ?: run {
            preferences.getOfflineLicenses().also { licenses = it }
        }
    }

    /**
     * The cache is replaced before persisting, so readers taking the unlocked fast path see the
     * new list.
     */
    private fun setLicensesBlocking(value: List<RenewableLicense>) {
        licenses = value
        preferences.setOfflineLicenses(value)
    }

    override suspend fun addLicense(license: RenewableLicense): Unit =
        withContext(ioDispatcher) {
            mutex.withLock {
                getLicensesBlocking()
                    .toMutableList()
                    .apply {
                        // Equal entries are dropped first, so adding the same license twice leaves
                        // one copy, moved to the end.
                        removeAll { it == license }
                        add(license)
                    }.run { setLicensesBlocking(this) }
            }
        }

    override suspend fun removeLicense(contentUrl: String): Unit =
        withContext(ioDispatcher) {
            mutex.withLock {
                getLicensesBlocking()
                    .toMutableList()
                    .apply {
                        // Persists only when at least one license with that url was removed; an
                        // unknown url writes nothing.
                        if (removeAll { it.url == contentUrl }) setLicensesBlocking(this)
                    }
            }
        }

    override suspend fun clearLicenses(): Unit =
        withContext(ioDispatcher) {
            mutex.withLock {
                setLicensesBlocking(emptyList())
            }
        }

    override suspend fun getLicense(videoUrl: String?) =
        withContext(ioDispatcher) {
            findLicense(getLicenses(), videoUrl)
        }

    override suspend fun getLicenses() =
        withContext(ioDispatcher) {
            // After the first load, the cache is read without locking; only the initial load takes
            // the mutex.
            licenses ?: mutex.withLock {
                getLicensesBlocking()
            }
        }

    override fun getLicenseBlocking(videoUrl: String?): RenewableLicense? {
        val licenses = licenses ?: run {
            errorReportingProvider.leaveBreadcrumb(
                "PlayerOfflineLicenseController licenses not yet initialised.",
            )
            // The list read here is not cached, so each call before initialisation reads
            // preferences again.
            return findLicense(preferences.getOfflineLicenses(), videoUrl)
        }
        return findLicense(licenses, videoUrl)
    }
}
