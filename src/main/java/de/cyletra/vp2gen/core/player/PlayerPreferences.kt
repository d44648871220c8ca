package de.cyletra.vp2gen.core.player

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.cyletra.vp2gen.audio.AudioServiceConfig
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.config.model.PlayerSession
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.model.PlayerDisabledVideoTrack
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.PlayerLanguage
import de.cyletra.vp2gen.npaw.model.PlayerNpawConfig
import de.cyletra.vp2gen.offline.model.RenewableLicense
import de.cyletra.vp2gen.quality.model.PlayerVideoQuality
import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import de.cyletra.vp2gen.util.Base64Util
import de.cyletra.vp2gen.util.OfflinePreferences
import de.gartenia.player.api.User
import java.io.ByteArrayInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Convenience class to wrap read and write operations in a *suspend fun* context.
 */
class PlayerPreferences internal constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val offlinePreferences: OfflinePreferences,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val helper: PlayerPreferenceHelper,
    private val base64Util: Base64Util = Base64Util(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerCoreContextAwareKoinComponent {

    /**
     * Load the saved playlist index
     * @return the playlist index, or 0 if no index was previously saved
     */
    suspend fun getPlaylistIndex(): Int =
        withContext(ioDispatcher) {
            // This returns 0 when nothing has been saved, so a fresh install starts at the first
            // item.
            sharedPreferences.getInt(
                PREFS_PLAYLIST_INDEX, 0
            )
        }

    /**
     * Save the playlist index
     * @param index playlist index
     */
    suspend fun setPlaylistIndex(index: Int) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putInt(
                PREFS_PLAYLIST_INDEX, index
            ).apply()
        }
    }

    /**
     * Load the saved playlist
     * @return playlist
     */
    suspend fun getPlaylist(): List<PlayerPlayListItem>? =
        withContext(ioDispatcher) {
            helper.getJsonString(PREFS_PLAYLIST, playlistType)
        }

    /**
     * Save the playlist
     * @param playlist playlist
     */
    suspend fun setPlaylist(playlist: List<PlayerPlayListItem>) {
        withContext(ioDispatcher) {
            helper.saveAsJson(PREFS_PLAYLIST, playlist)
        }
    }


    /**
     * Get the zenvotor rolls, which were played
     * @return the index of the rolls, which were played
     */
    internal fun getZenvotorRollsPlayed(): Set<Int> =
        helper.getJsonString(
            PREFS_ZENVOTOR_ROLLS_PLAYED,
            playedAdIndexesType
        ) ?: emptySet()

    /**
     * Add played zenvotor roll to the played rolls
     * @param index the index of the zenvotor roll
     */
    internal suspend fun addZenvotorRollAsPlayed(index: Int) {
        withContext(ioDispatcher) {
            // Set semantics make re-adding an index a no-op, e.g. {0, 2} plus 2 stays {0, 2}.
            val newSetOfRolls = getZenvotorRollsPlayed().toMutableSet()
            newSetOfRolls.add(index)
            helper.saveAsJson(PREFS_ZENVOTOR_ROLLS_PLAYED, newSetOfRolls)
        }
    }

    /**
     * Get the smartcip non linear rolls, which were played
     * @return the index of the non linear rolls, which were played
     */
    internal suspend fun getZenvotorNonLinearRollsPlayed(): Set<Int> =
        withContext(ioDispatcher) {
            helper.getJsonString(
                PREFS_ZENVOTOR_NON_LINEAR_ROLLS_PLAYED,
                playedAdIndexesType
            ) ?: emptySet()
        }

    /**
     * Add played zenvotor non linear roll to the played rolls
     * @param index the index of the zenvotor non linear roll
     */
    internal suspend fun addZenvotorNonLinearRollAsPlayed(index: Int) {
        withContext(ioDispatcher) {
            // The index is added to the stored non-linear set and the whole set is rewritten. A
            // repeated index leaves it unchanged.
            val newSetOfRolls = getZenvotorNonLinearRollsPlayed().toMutableSet()
            newSetOfRolls.add(index)
            helper.saveAsJson(
                PREFS_ZENVOTOR_NON_LINEAR_ROLLS_PLAYED,
                newSetOfRolls
            )
        }
    }

    /**
     * reset rolls for zenvotor
     */
    suspend fun resetRolls() {
        withContext(ioDispatcher) {
            // Both played-roll sets are cleared in one edit, so neither survives without the
            // other.
            sharedPreferences.edit()
                .remove(PREFS_ZENVOTOR_ROLLS_PLAYED)
                .remove(PREFS_ZENVOTOR_NON_LINEAR_ROLLS_PLAYED)
                .apply()
        }
    }

    /**
     * Set the id of the playlist item, where the last locked content was played by zenvotor.
     * @param zenvotorPlaylistItemId the id of the playlist item
     */
    suspend fun setZenvotorPlaylistIdemId(zenvotorPlaylistItemId: String?) {
        withContext(ioDispatcher) {
            zenvotorPlaylistItemId?.let {
                // A null id removes the key, so the getter then returns null.
                sharedPreferences.edit().putString(PREFS_ZENVOTOR_PLAYLIST_ITEM_ID, it).apply()
            } ?: run {
                sharedPreferences.edit().remove(PREFS_ZENVOTOR_PLAYLIST_ITEM_ID).apply()
            }
        }
    }

    /**
     * Get the id of the playlist item, where the last locked content was played by zenvotor.
     * @return the id of the playlist item
     */
    fun getItemIdOfLastLockedContentByZenvotor(): String? =
        sharedPreferences.getString(PREFS_ZENVOTOR_PLAYLIST_ITEM_ID, null)

    /**
     * Load the gson/json serialized [User] object value
     * @return userConfig user config
     */
    internal fun getUserConfig(): User? =
        if (sharedPreferences.contains(USER_CONFIG)) {
            try {
                sharedPreferences.getString(USER_CONFIG, null)
                    ?.let { json -> gson.fromJson(json, User::class.java) }
            } catch (ce: CancellationException) {
                // This rethrow keeps coroutine cancellation from being swallowed by the Throwable
                // catch and reported as an error.
                throw ce
            } catch (throwable: Throwable) {
                // A malformed stored user is reported and read as absent instead of failing the
                // caller.
                errorReportingProvider.report(throwable)
                null
            }
        } else {
            null
        }

    /**
     * Store a [User] object value in Json/Gson format
     * @param value the [User] object
     */
    internal fun setUserConfig(value: User?) {
        // A null user removes the stored entry rather than saving JSON null.
        if (value != null) {
            helper.saveAsJson(USER_CONFIG, value)
        } else {
            sharedPreferences.edit().remove(USER_CONFIG).apply()
        }
    }

    /**
     * Load the saved playback speed
     * @return the speed value, or [PlayerSpeedProvider.SPEED_DEFAULT] if not set before
     */
    suspend fun getSpeed(clientIdentifier: String): Float =
        withContext(ioDispatcher) {
            // Each client gets its own key, e.g. client "abc" reads "playerSpeed_abc". The speed
            // falls back to SPEED_DEFAULT when that key is absent.
            sharedPreferences.getFloat(
                PREFS_VIDEO_SPEED + clientIdentifier,
                PlayerSpeedProvider.SPEED_DEFAULT
            )
        }

    /**
     * Save the playback speed
     * @param speed speed value
     */
    suspend fun setSpeed(clientIdentifier: String, speed: Float) {
        withContext(ioDispatcher) {
            sharedPreferences.edit()
                .putFloat(PREFS_VIDEO_SPEED + clientIdentifier, speed).apply()
        }
    }

    /**
     * Get the npaw configuration.
     * @return the npaw configuration
     */
    suspend fun getNpawConfig(): PlayerNpawConfig? =
        withContext(ioDispatcher) { helper.getJsonString(NPAW_CONFIG, PlayerNpawConfig::class.java) }

    /**
     * Set the npaw configuration.
     * @param config: the npaw configuration
     */
    suspend fun setNpawConfig(config: PlayerNpawConfig) {
        withContext(ioDispatcher) {
            helper.saveAsJson(NPAW_CONFIG, config)
        }
    }

    /**
     * Load the saved subtitle language
     * @return the subtitle language, or null if user input was disabled
     */
    internal suspend fun getSubtitle(): PlayerLanguage? =
        withContext(ioDispatcher) {
            val userDisabledSubtitles = sharedPreferences.getBoolean(
                PREFS_USER_SUBTITLE_ENABLE, false
            )
            // The flag is true only after setSubtitle stored a non-null language. If it is false
            // or missing, null is returned without reading the stored language.
            return@withContext if (userDisabledSubtitles) {
                helper.getJsonString(PREFS_USER_SUBTITLE, PlayerLanguage::class.java)
            } else {
                null
            }
        }

    /**
     * Save the subtitle language
     * @param language subtitle language, or null to disable subtitles
     */
    internal suspend fun setSubtitle(language: PlayerLanguage?) {
        withContext(ioDispatcher) {
            // The flag and the removal of the language share one editor, so clearing commits both
            // together. A non-null language is written through the helper instead.
            sharedPreferences
                .edit()
                .putBoolean(PREFS_USER_SUBTITLE_ENABLE, language != null)
                .also {
                    if (language != null) {
                        helper.saveAsJson(PREFS_USER_SUBTITLE, language)
                    } else {
                        it.remove(PREFS_USER_SUBTITLE)
                    }
                }.apply()
        }
    }

    /**
     * Load the saved language
     * @return the saved language, or German if none was saved
     */
    internal suspend fun getLanguage(): PlayerLanguage =
        withContext(ioDispatcher) {
            // German is returned when no language was saved or the stored one could not be read.
            helper.getJsonString(PREFS_LANGUAGE, PlayerLanguage::class.java) ?: PlayerLanguage.german
        }

    // takes the language token and saves it in SharedPreferences
    internal suspend fun setLanguage(language: PlayerLanguage) {
        withContext(ioDispatcher) {
            helper.saveAsJson(PREFS_LANGUAGE, language)
        }
    }

    /**
     * Load the saved video quality
     * @return the video quality, or null if not set before
     */
    fun getVideoQuality(): PlayerVideoQuality? {
        // The migration runs on every read. When the old title key is absent it writes nothing.
        migrateVideoQuality()
        return if (sharedPreferences.contains(PREFS_VIDEO_QUALITY)) {
            helper.getJsonString(PREFS_VIDEO_QUALITY, PlayerVideoQuality::class.java)
        } else {
            null
        }
    }

    /**
     * Remove the outdated video quality title preference
     */
    private fun migrateVideoQuality() {
        // The contains check skips an editor write when the old key is already gone.
        if (sharedPreferences.contains(PREFS_VIDEO_QUALITY_TITLE)) {
            // remove the old title preference from storage if it exists
            sharedPreferences.edit().remove(PREFS_VIDEO_QUALITY_TITLE).apply()
        }
    }

    /**
     * Save the video quality
     * @param quality the video quality
     */
    suspend fun setVideoQuality(quality: PlayerVideoQuality) {
        withContext(ioDispatcher) {
            helper.saveAsJson(PREFS_VIDEO_QUALITY, quality)
        }
    }

    suspend fun getAudioServiceConfig(): AudioServiceConfig? =
        withContext(ioDispatcher) {
            helper.getJsonString(
                PREFS_AUDIO_SERVICE_CONFIG,
                AudioServiceConfig::class.java
            )
        }

    suspend fun setAudioServiceConfig(config: AudioServiceConfig?) {
        withContext(ioDispatcher) {
            // A null config removes the key. The edit extension applies asynchronously by default.
            if (config != null) {
                helper.saveAsJson(PREFS_AUDIO_SERVICE_CONFIG, config)
            } else {
                sharedPreferences.edit {
                    remove(PREFS_AUDIO_SERVICE_CONFIG)
                }
            }
        }
    }

    suspend fun setSdDowngradeNotificationWasShown(wasShown: Boolean) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putBoolean(
                PREFS_SD_DOWNGRADE_NOTIFICATION,
                wasShown
            ).apply()
        }
    }

    suspend fun getSdDowngradeNotificationWasShown(): Boolean =
        withContext(ioDispatcher) {
            // This defaults to false, so the notification counts as not yet shown.
            sharedPreferences.getBoolean(PREFS_SD_DOWNGRADE_NOTIFICATION, false)
        }

    private fun retrieveRemoteConfig(key: String): RemoteConfig? =
        sharedPreferences.getString(key, null)?.let { rawData ->
            try {
                gson.fromJson(rawData, RemoteConfig::class.java)
            } catch (exception: Exception) {
                Timber.e(exception)
                null
            }
        }

    suspend fun setRemoteConfig(clientIdentifier: String, remoteConfig: RemoteConfig?) {
        withContext(ioDispatcher) {
            // Gson turns a null config into the text "null", and that text is stored. Reading it
            // back gives null from fromJson.
            gson.toJson(remoteConfig)?.let { jsonRemoteConfig ->
                sharedPreferences.edit()
                    .putString(REMOTE_CONFIG + clientIdentifier, jsonRemoteConfig).apply()
            }
        }
    }

    fun getRemoteConfig(clientIdentifier: String): RemoteConfig? {
        // The key is per client, in the same way as the speed key.
        val key = REMOTE_CONFIG + clientIdentifier
        // The contains check avoids the parse attempt when nothing was stored for this client.
        return if (sharedPreferences.contains(key)) {
            retrieveRemoteConfig(key)
        } else {
            null
        }
    }

    suspend fun setSession(value: PlayerSession?) {
        withContext(ioDispatcher) {
            // Only the access token is persisted. getSession rebuilds a PlayerSession from the
            // token alone, and a null session or token removes the key.
            val accessToken = value?.accessToken

            sharedPreferences.edit()
                .also {
                    if (accessToken != null) {
                        it.putString(SESSION_ACCESS_TOKEN, accessToken)
                    } else {
                        it.remove(SESSION_ACCESS_TOKEN)
                    }
                }.apply()
        }
    }

    suspend fun getSession(): PlayerSession? =
        withContext(ioDispatcher) {
            return@withContext if (sharedPreferences.contains(SESSION_ACCESS_TOKEN)) {
                sharedPreferences.getString(SESSION_ACCESS_TOKEN, null)?.let {
                    PlayerSession(it)
                }
            } else {
                null
            }
        }

    /**
     * Get the PlayerConfig.
     * @return the PlayerConfig.
     */
    fun getPlayerConfig(): PlayerConfig? {
        // Failures while reading the stored config are reported and treated as "no config".
        return try {
            helper.getJsonString(PLAYER_CONFIG, PlayerConfig::class.java)
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable)
            null
        }
    }

    /**
     * Sets the PlayerConfig.
     */
    fun setPlayerConfig(value: PlayerConfig?) {
        // A null config removes the key instead of storing JSON null.
        value?.let {
            helper.saveAsJson(PLAYER_CONFIG, it)
        } ?: sharedPreferences.edit().remove(PLAYER_CONFIG).apply()
    }

    /**
     * Checks if the picture in picture is supported.
     * @return true if supported otherwise false
     */
    suspend fun isPictureInPictureSupported(): Boolean =
        withContext(ioDispatcher) { sharedPreferences.getBoolean(PREFS_ENABLE_PICTURE_IN_PICTURE, true) }

    /**
     * Sets the picture in picture supported flag
     */
    suspend fun setPictureInPictureSupported(support: Boolean) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putBoolean(PREFS_ENABLE_PICTURE_IN_PICTURE, support).apply()
        }
    }

    /**
     * Get the stored device uuid, creating and storing a new random one if none exists.
     */
    fun getFoundationPlayerDeviceUuid(): String {
        val storedUuid = if (sharedPreferences.contains(PLAYER_DEVICE_UUID)) {
            sharedPreferences.getString(PLAYER_DEVICE_UUID, null)
        } else {
            null
        }
        // A UUID is generated only when none is stored. apply updates the in-memory map at once,
        // so later calls in this process return the same value.
        return storedUuid ?: UUID.randomUUID().toString().also { uuid ->
            sharedPreferences.edit().putString(PLAYER_DEVICE_UUID, uuid).apply()
        }
    }

    fun getDisabledVideoTrack(): PlayerDisabledVideoTrack? =
        if (sharedPreferences.contains(DISABLED_VIDEO_TRACK)) {
            try {
                sharedPreferences
                    .getString(DISABLED_VIDEO_TRACK, null)
                    ?.let { jsonData -> gson.fromJson(jsonData, PlayerDisabledVideoTrack::class.java) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A malformed stored track is only logged and read as absent.
                Timber.e(e)
                null
            }
        } else {
            null
        }

    fun setDisabledVideoTrack(disabledVideoTrack: PlayerDisabledVideoTrack) {
        helper.saveAsJson(DISABLED_VIDEO_TRACK, disabledVideoTrack)
    }

    /**
     * Load the saved renewable licenses
     * @return renewable licenses
     */
    fun getOfflineLicenses(): List<RenewableLicense> {
        // If the deprecated key is still present, it is read and migrated on this call. After
        // that, reads take the JSON path. The migrated list replaces whatever is stored under the
        // new key.
        return if (offlinePreferences.contains(PREFS_OFFLINE_KEY_LICENSES_DEPRECATED)) {
            getAndMigrateDeprecatedLicenses()
        } else {
            getLicenses()
        }
    }

    fun setOfflineLicenses(list: List<RenewableLicense>) {
        // This writes to the offline preferences, not to the player preferences.
        val licensesString = gson.toJson(list)

        offlinePreferences.edit().putString(PREFS_OFFLINE_KEY_LICENSES, licensesString).apply()
    }

    private fun getLicenses(): List<RenewableLicense> {
        return if (offlinePreferences.contains(PREFS_OFFLINE_KEY_LICENSES)) {
            // Unparsable JSON is logged and yields an empty list rather than an exception.
            offlinePreferences.getString(PREFS_OFFLINE_KEY_LICENSES, null)?.let {
                try {
                    gson.fromJson<List<RenewableLicense>>(it, offlineLicensesType)
                } catch (e: Exception) {
                    // Parse errors are only logged here, not sent to the error reporting provider.
                    Timber.e(e)
                    emptyList()
                }
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun getAndMigrateDeprecatedLicenses(): List<RenewableLicense> {
        val licenses = getOfflineByteArrayLicenses()

        // The new key is written before the old one is removed. If the process stops between the
        // two steps, the deprecated key survives and the next call migrates again.
        setOfflineLicenses(licenses)
        offlinePreferences.edit().remove(PREFS_OFFLINE_KEY_LICENSES_DEPRECATED).apply()

        return licenses
    }

    @Deprecated("Remove this function three month after most users updated to the new version")
    private fun getOfflineByteArrayLicenses(): List<RenewableLicense> {
        return try {
            offlinePreferences.getString(PREFS_OFFLINE_KEY_LICENSES_DEPRECATED, null)?.let {
                val byte = base64Util.decode(it)
                // The stored value is Base64 text of a Java-serialized list. filterIsInstance
                // drops any element that is not a RenewableLicense.
                val storedList = ObjectInputStream(ByteArrayInputStream(byte)).readObject() as List<*>
                storedList.filterIsInstance<RenewableLicense>()
            } ?: emptyList()
        } catch (e: InvalidClassException) {
            errorReportingProvider.report(
                e,
                "Incompatible offline licenses in preferences."
            )
            emptyList()
        }
    }

    companion object {
        /**
         * TypeToken keeps the generic element type that erasure would lose, so Gson builds
         * PlayerPlayListItem elements rather than maps.
         */
        private val playlistType = object : TypeToken<List<PlayerPlayListItem>>() {}.type
        private val offlineLicensesType = object : TypeToken<List<RenewableLicense>>() {}.type

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        const val PREFS_OFFLINE_NAME = "offlinemanager"

        /**
         * The played-roll indexes are stored as a JSON array and read back as Set<Int>.
         */
        private val playedAdIndexesType = object : TypeToken<Set<Int>>() {}.type
        /**
         * These strings are the persisted keys. Changing one makes previously saved values
         * unreachable.
         */
        private const val PREFS_PLAYLIST = "playerPlaylist"
        private const val PREFS_PLAYLIST_INDEX = "playerPlaylistIndex"
        private const val PREFS_VIDEO_SPEED = "playerSpeed_"
        private const val PREFS_USER_SUBTITLE = "prefsUserSubtitle"
        private const val PREFS_USER_SUBTITLE_ENABLE = "prefsUserSubtitleEnable"
        private const val PREFS_LANGUAGE = "prefsUserLanguage"
        private const val PREFS_VIDEO_QUALITY = "videoQuality"
        private const val PREFS_VIDEO_QUALITY_TITLE = "videoQualityTitle"
        private const val PREFS_AUDIO_SERVICE_CONFIG = "audioServiceConfig"
        private const val PREFS_SD_DOWNGRADE_NOTIFICATION = "sdDowngradeNotification"
        private const val REMOTE_CONFIG = "remoteConfig"
        private const val SESSION_ACCESS_TOKEN = "sessionAccessToken"
        private const val PLAYER_CONFIG = "playerConfig"
        private const val PREFS_ENABLE_PICTURE_IN_PICTURE = "enablePictureInPicture"
        private const val USER_CONFIG = "userConfig"
        private const val NPAW_CONFIG = "npawConfig"
        /**
         * The key text stays as it is even though it holds an item id, so existing values are
         * still found.
         */
        private const val PREFS_ZENVOTOR_PLAYLIST_ITEM_ID = "zenvotorPlaylistIndex"
        private const val PREFS_ZENVOTOR_ROLLS_PLAYED = "zenvotorRollsPlayed"
        private const val PREFS_ZENVOTOR_NON_LINEAR_ROLLS_PLAYED = "zenvotorNonLinearRollsPlayed"
        private const val PLAYER_DEVICE_UUID = "playerDeviceUuid"
        private const val DISABLED_VIDEO_TRACK = "disabledVideoTrack"
        /**
         * This key holds the Base64 Java-serialized list and exists only until it is migrated.
         */
        private const val PREFS_OFFLINE_KEY_LICENSES_DEPRECATED = "renewableLicenses"
        private const val PREFS_OFFLINE_KEY_LICENSES = "offlineLicenses"
    }
}
