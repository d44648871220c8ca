/*
 * Persists player state and settings as key-value entries, mostly in the injected
 * SharedPreferences, and keeps offline DRM licenses apart in offlinePreferences. Objects are
 * stored as JSON, either directly through the Gson instance or through the helper's saveAsJson and
 * getJsonString, while primitives such as speed, index and flags use the typed getters and
 * setters. Suspend members move their work onto ioDispatcher, which tests can replace, and the
 * remaining members run on the caller's thread. On a read failure each getter either reports the
 * error, logs it, or falls back to null, an empty collection or a fixed default. Coroutine
 * cancellation is always rethrown.
 */
package de.cyletra.player.core.internal.player

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.PlaybackParameters
import com.google.gson.reflect.TypeToken
import de.cyletra.player.core.internal.di.PlayerCoreInternalContextAwareKoinComponent
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.internal.util.Base64Util
import de.cyletra.player.core.internal.util.OfflinePreferences
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.meta.PlayerDisabledVideoTrack
import de.cyletra.player.core.model.meta.PlayerLanguage
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.player.core.model.offline.RenewableLicense
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.gartenia.player.api.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.CancellationException

class PlayerPreferences(
    private val sharedPreferences: SharedPreferences,
    private val gsonWrapper: PlayerCoreInternalGsonWrapper,
    private val offlinePreferences: OfflinePreferences,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val helper: PlayerPreferenceHelper,
    private val base64Util: Base64Util = Base64Util(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    PlayerCoreInternalContextAwareKoinComponent {

    companion object {
        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        const val PREFS_OFFLINE_NAME = "offlinemanager"

        /**
         * Gson needs these reified Type tokens because type erasure would otherwise turn the
         * stored JSON arrays into untyped lists of maps instead of List<PlayerPlayListItem>,
         * List<RenewableLicense> or Set<Int>.
         */
        private val playlistType: Type = object : TypeToken<List<PlayerPlayListItem>>() {}.type
        private val offlineLicensesType: Type = object : TypeToken<List<RenewableLicense>>() {}.type
        private val rollsPlayedType: Type = object : TypeToken<Set<Int>>() {}.type
    }

    /**
     * The key says "Index", but it holds a playlist item id and is written by
     * setZenvotorPlaylistIdemId.
     */
    val itemIdOfLastLockedContentByZenvotor: String?
        get() = sharedPreferences.getString("zenvotorPlaylistIndex", null)

    /**
     * This is a read-modify-write: it loads the whole set, adds the id and writes the whole set
     * back under the key that zenvotorRollsPlayed reads. Adding an id that is already present
     * leaves the set unchanged.
     */
    suspend fun addZenvotorRollAsPlayed(rollId: Int) {
        withContext(ioDispatcher) {
            val result = zenvotorRollsPlayed.toMutableSet().apply {
                add(rollId)
            }
            helper.saveAsJson("zenvotorRollsPlayed", result)
        }
    }

    /**
     * This works like addZenvotorRollAsPlayed but on the non-linear set. It calls the suspend
     * getter, which switches to the same dispatcher again.
     */
    suspend fun addZenvotorNonLinearRollAsPlayed(rollId: Int) {
        withContext(ioDispatcher) {
            val result = getZenvotorNonLinearRollsPlayed().toMutableSet().apply {
                add(rollId)
            }
            helper.saveAsJson("zenvotorNonLinearRollsPlayed", result)
        }
    }

    var userConfig: User?
        get() {
            try {
                val key = "userConfig"
                // The contains check short-circuits when the key is absent, so a missing entry
                // yields null without reaching Gson.
                return sharedPreferences.takeIf { it.contains(key) }?.getString(key, null)?.let { json ->
                    gsonWrapper.gson.fromJson(json, User::class.java)
                }
            } catch (e: CancellationException) {
                // java.util.concurrent.CancellationException is the type behind coroutine
                // cancellation on the JVM. Rethrowing it keeps the Throwable catch below from
                // swallowing a cancel.
                throw e
            } catch (e: Throwable) {
                // Malformed JSON or any other failure is reported, and the getter then falls
                // through to return null.
                errorReportingProvider.report(e)
            }
            return null
        }
        set(value) {
            if (value != null) {
                helper.saveAsJson("userConfig", value)
            } else {
                // Assigning null deletes the key instead of storing a JSON null, so the getter's
                // contains check fails on the next read.
                sharedPreferences.edit().remove("userConfig").apply()
            }
        }

    /**
     * When the value has never been written the getter returns Long.MAX_VALUE, not 0, so an unset
     * time is distinguishable from a real timestamp.
     */
    var userInteractionTimeMs: Long
        get() = sharedPreferences.getLong("userInteractionTime", Long.MAX_VALUE)
        set(lastInteractionTime) {
            val editor = sharedPreferences.edit()
            editor.putLong("userInteractionTime", lastInteractionTime)
            editor.apply()
        }

    /**
     * Removes all stored RemoteConfigs.
     *
     * @return Client identifiers of the removed RemoteConfigs.
     */
    suspend fun clearRemoteConfigs(): List<String> = withContext(ioDispatcher) {
        // Any key that contains "remoteConfig" anywhere matches, not only keys that begin with it.
        val remoteConfigKeys = sharedPreferences.all.keys.filter { it.contains("remoteConfig") }

        if (remoteConfigKeys.isNotEmpty()) {
            // The breadcrumb and the editor are skipped when nothing matches, so the call has no
            // side effects on an empty store.
            errorReportingProvider.leaveBreadcrumb("Dropping ${remoteConfigKeys.size} RemoteConfigs.")
            val edit = sharedPreferences.edit()
            remoteConfigKeys.forEach { edit.remove(it) }
            edit.apply()
        }

        // The client identifier is recovered by deleting the marker, so "remoteConfigtv" becomes
        // "tv", the same suffix that setRemoteConfig appended.
        remoteConfigKeys.map { it.replace("remoteConfig", "") }
    }

    suspend fun getAudioServiceConfig(): AudioServiceConfig? = withContext(ioDispatcher) {
        helper.getJsonString("audioServiceConfig", AudioServiceConfig::class.java)
    }

    fun getDisabledVideoTrack(): PlayerDisabledVideoTrack? {
        // Only a Gson parse failure is caught and logged. A missing key and a bad value both end
        // at the final return null.
        sharedPreferences.takeIf { it.contains("disabledVideoTrack") }?.getString("disabledVideoTrack", null)?.let { json ->
            try {
                return gsonWrapper.gson.fromJson(json, PlayerDisabledVideoTrack::class.java)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }

    /**
     * The id is generated only on the first call and persisted, so every later call returns the
     * same string until the preferences are cleared.
     */
    fun getFoundationPlayerDeviceUuid(): String {
        val uuidKey = "playerDeviceUuid"
        var uuid = sharedPreferences.takeIf { it.contains(uuidKey) }?.getString(uuidKey, null)

        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(uuidKey, uuid).apply()
        }

        return uuid
    }

    suspend fun getLanguage(): PlayerLanguage = withContext(ioDispatcher) {
        // When nothing is stored, or the helper yields null, German is the fallback language.
        helper.getJsonString("prefsUserLanguage", PlayerLanguage::class.java) ?: PlayerLanguage.german
    }

    suspend fun getNpawConfig(): PlayerNpawConfig? = withContext(ioDispatcher) {
        helper.getJsonString("npawConfig", PlayerNpawConfig::class.java)
    }

    /**
     * There are two storage formats: a legacy Base64-encoded Java-serialized list under
     * "renewableLicenses" and the current JSON list under "offlineLicenses", both in
     * offlinePreferences.
     */
    fun getOfflineLicenses(): List<RenewableLicense> {
        val deprecatedPrefName = "renewableLicenses"
        // The migration branch runs only while the legacy key exists, and it deletes that key, so
        // it runs at most once per stored value.
        if (offlinePreferences.contains(deprecatedPrefName)) {
            val result = try {
                // Need to migrate from old base64 to new json storage.
                offlinePreferences.getString(deprecatedPrefName, null)?.let { encodedLicenses ->
                    base64Util.decode(encodedLicenses).inputStream().let { serializedLicenses ->
                        ObjectInputStream(serializedLicenses).readObject() as List<*>
                    }.filterIsInstance<RenewableLicense>()
                }
            } catch (e: InvalidClassException) {
                // This happens if the format of RenewableLicense changes.
                errorReportingProvider.report(e, "Incompatible offline licenses in preferences.")
                // Only InvalidClassException is caught here. The migration then continues with an
                // empty list, so the unreadable legacy licenses are dropped.
                null
            }.orEmpty()
            // The JSON copy is written before the legacy key is removed. For example, a legacy
            // list of three objects of which two are RenewableLicense is saved and returned as
            // two.
            setOfflineLicenses(result)
            offlinePreferences.edit().remove(deprecatedPrefName).apply()
            return result
        } else {
            offlinePreferences.takeIf { it.contains("offlineLicenses") }?.getString("offlineLicenses", null)?.let { json ->
                try {
                    // Gson builds the list from offlineLicensesType. Parse errors are logged and
                    // the method returns an empty list.
                    return gsonWrapper.gson.fromJson(json, offlineLicensesType)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        return emptyList()
    }

    /**
     * Unlike most getters here, any Throwable from the helper is reported and turned into null.
     */
    fun getPlayerConfig(): PlayerConfig? = try {
        helper.getJsonString("playerConfig", PlayerConfig::class.java)
    } catch (e: Throwable) {
        errorReportingProvider.report(e)
        null
    }

    suspend fun getPlaylist(): List<PlayerPlayListItem>? = withContext(ioDispatcher) {
        // The cast is unchecked. Correct element types depend on playlistType being passed to
        // Gson.
        helper.getJsonString("playerPlaylist", playlistType) as List<PlayerPlayListItem>?
    }

    suspend fun getPlaylistIndex(): Int = withContext(ioDispatcher) {
        // If no index has been stored, the first item, index 0, is returned.
        sharedPreferences.getInt("playerPlaylistIndex", 0)
    }

    fun getRemoteConfig(clientIdentifier: String): RemoteConfig? {
        val key = "remoteConfig" + clientIdentifier
        var result: RemoteConfig? = null
        sharedPreferences.takeIf { it.contains(key) }?.getString(key, null)?.let { json ->
            try {
                // When setRemoteConfig saved null, the stored text is the JSON literal null, and
                // Gson parses it back to null here.
                result = gsonWrapper.gson.fromJson(json, RemoteConfig::class.java)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return result
    }

    suspend fun getSdDowngradeNotificationWasShown(): Boolean = withContext(ioDispatcher) {
        sharedPreferences.getBoolean("sdDowngradeNotification", false)
    }

    suspend fun getSession(): PlayerSession? = withContext(ioDispatcher) {
        val accessTokenKey = "sessionAccessToken"
        // A session exists only while a token is stored. Only the access token is persisted and
        // rebuilt into PlayerSession.
        sharedPreferences.takeIf { it.contains(accessTokenKey) }?.getString(accessTokenKey, null)?.let { accessToken ->
            PlayerSession(accessToken)
        }
    }

    suspend fun getZenvotorNonLinearRollsPlayed(): Set<Int> = withContext(ioDispatcher) {
        helper.getJsonString("zenvotorNonLinearRollsPlayed", rollsPlayedType) as Set<Int>? ?: emptySet()
    }

    val zenvotorRollsPlayed: Set<Int>
        get() {
            // This getter does no dispatcher switch. Its callers in this class call it inside
            // withContext(ioDispatcher).
            return helper.getJsonString("zenvotorRollsPlayed", rollsPlayedType) as Set<Int>? ?: emptySet()
        }

    suspend fun getSpeed(clientIdentifier: String): Float = withContext(ioDispatcher) {
        // Speed is kept per client, for example under "playerSpeed_tv". When no speed is stored
        // the default is ExoPlayer's normal speed, 1.0.
        sharedPreferences.getFloat("playerSpeed_" + clientIdentifier, PlaybackParameters.DEFAULT.speed)
    }

    suspend fun getSubtitle(): PlayerLanguage? = withContext(ioDispatcher) {
        // The enable flag gates the stored language. While it is false, any saved subtitle
        // language is ignored and null is returned.
        if (sharedPreferences.getBoolean("prefsUserSubtitleEnable", false)) {
            helper.getJsonString("prefsUserSubtitle", PlayerLanguage::class.java)
        } else {
            null
        }
    }

    fun getVideoQuality(): PlayerVideoQuality? {
        // Drops the deprecated stored quality title.
        val deprecatedQualityKey = "videoQualityTitle"
        // Every call removes the deprecated key if it is present, so the old title entry is purged
        // on the first read after an update.
        if (sharedPreferences.contains(deprecatedQualityKey)) {
            sharedPreferences.edit().remove(deprecatedQualityKey).apply()
        }

        // Without this contains check, an absent quality would still be passed to the helper. With
        // it, a missing key returns null directly.
        if (sharedPreferences.contains("videoQuality")) {
            return helper.getJsonString("videoQuality", PlayerVideoQuality::class.java)
        }
        return null
    }

    fun setDisabledVideoTrack(disabledVideoTrack: PlayerDisabledVideoTrack) {
        helper.saveAsJson("disabledVideoTrack", disabledVideoTrack)
    }

    suspend fun isPictureInPictureSupported(): Boolean = withContext(ioDispatcher) {
        // Picture-in-picture counts as supported unless it has been explicitly stored as false.
        sharedPreferences.getBoolean("enablePictureInPicture", true)
    }

    suspend fun resetRolls() {
        withContext(ioDispatcher) {
            // clear zenvotor rolls
            sharedPreferences.edit().remove("zenvotorRollsPlayed").remove("zenvotorNonLinearRollsPlayed").apply()
        }
    }

    suspend fun setAudioServiceConfig(config: AudioServiceConfig?) {
        withContext(ioDispatcher) {
            if (config != null) {
                helper.saveAsJson("audioServiceConfig", config)
            } else {
                sharedPreferences.edit().remove("audioServiceConfig").apply()
            }
        }
    }

    suspend fun setLanguage(language: PlayerLanguage) {
        withContext(ioDispatcher) {
            helper.saveAsJson("prefsUserLanguage", language)
        }
    }

    suspend fun setNpawConfig(config: PlayerNpawConfig) {
        withContext(ioDispatcher) {
            helper.saveAsJson("npawConfig", config)
        }
    }

    /**
     * This overwrites the whole JSON list. It is also the target of the legacy migration in
     * getOfflineLicenses.
     */
    fun setOfflineLicenses(list: List<RenewableLicense>) {
        val json = gsonWrapper.gson.toJson(list)
        offlinePreferences.edit().putString("offlineLicenses", json).apply()
    }

    suspend fun setPictureInPictureSupported(enabled: Boolean) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putBoolean("enablePictureInPicture", enabled).apply()
        }
    }

    fun setPlayerConfig(playerConfig: PlayerConfig?) {
        if (playerConfig != null) {
            helper.saveAsJson("playerConfig", playerConfig)
        } else {
            sharedPreferences.edit().remove("playerConfig").apply()
        }
    }

    suspend fun setPlaylist(playlist: List<PlayerPlayListItem>) {
        withContext(ioDispatcher) {
            helper.saveAsJson("playerPlaylist", playlist)
        }
    }

    suspend fun setPlaylistIndex(index: Int) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putInt("playerPlaylistIndex", index).apply()
        }
    }

    suspend fun setRemoteConfig(clientIdentifier: String, remoteConfig: RemoteConfig?) {
        withContext(ioDispatcher) {
            // A null remoteConfig is written as the string "null" rather than removed, so the key
            // stays visible to clearRemoteConfigs.
            sharedPreferences.edit().putString("remoteConfig" + clientIdentifier, gsonWrapper.gson.toJson(remoteConfig)).apply()
        }
    }

    suspend fun setSdDowngradeNotificationWasShown(wasShown: Boolean) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putBoolean("sdDowngradeNotification", wasShown).apply()
        }
    }

    suspend fun setSession(value: PlayerSession?) {
        withContext(ioDispatcher) {
            val accessToken = value?.accessToken
            sharedPreferences.edit().apply {
                if (accessToken != null) {
                    putString("sessionAccessToken", accessToken)
                } else {
                    remove("sessionAccessToken")
                }
            }.apply()
        }
    }

    /**
     * The id is stored under the key "zenvotorPlaylistIndex", which
     * itemIdOfLastLockedContentByZenvotor reads. Passing null removes it.
     */
    suspend fun setZenvotorPlaylistIdemId(zenvotorPlaylistItemId: String?) {
        withContext(ioDispatcher) {
            if (zenvotorPlaylistItemId == null) {
                sharedPreferences.edit().remove("zenvotorPlaylistIndex").apply()
            } else {
                sharedPreferences.edit().putString("zenvotorPlaylistIndex", zenvotorPlaylistItemId).apply()
            }
        }
    }

    suspend fun setSpeed(clientIdentifier: String, speed: Float) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().putFloat("playerSpeed_" + clientIdentifier, speed).apply()
        }
    }

    suspend fun setSubtitle(language: PlayerLanguage?) {
        withContext(ioDispatcher) {
            sharedPreferences.edit().apply {
                // The flag and the removal share this editor. The language itself is written
                // separately through the helper.
                putBoolean("prefsUserSubtitleEnable", language != null)
                if (language != null) {
                    helper.saveAsJson("prefsUserSubtitle", language)
                } else {
                    remove("prefsUserSubtitle")
                }
            }.apply()
        }
    }

    suspend fun setVideoQuality(quality: PlayerVideoQuality) {
        withContext(ioDispatcher) {
            helper.saveAsJson("videoQuality", quality)
        }
    }
}
