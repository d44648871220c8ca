/*
 * Supplies the app's remote configuration as a RemoteConfigEntity, read key by key from Firebase
 * Remote Config, with locally overwritten values taking priority. ensureInitialized sets defaults
 * and a fetch interval once, guarded by a mutex and a flag that both read paths share.
 * getRemoteConfig streams snapshots as config updates are activated, while refreshConfig fetches
 * and activates on demand and returns a snapshot even when fetching fails.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.configUpdates
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.squareup.moshi.Moshi
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.RemoteConfigEntity
import de.obvovan.stern.functionality.firebaseremoteconfig.data.entity.UrlRulesEntity
import de.elletec.companionapp.logging.logger.RemoteConfigCompanion
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FirebaseRemoteConfigDataSource @Inject constructor(
    val moshi: Moshi,
    val remoteConfigLogger: RemoteConfigCompanion,
) : RemoteConfigDataSource {
    /**
     * Set only after both setup calls succeed and read outside the lock as a fast path, so a
     * failed setup is retried on the next call.
     */
    private var initialized = false
    private val initMutex = Mutex()

    /**
     * Cold flow: each collector runs the setup check, emits the current snapshot, then one
     * snapshot per config update, all on the IO dispatcher.
     */
    private val remoteConfigFlow: Flow<RemoteConfigEntity> = flow {
        ensureInitialized()
        emit(configEntity())
        emitAll(
            Firebase.remoteConfig.configUpdates.mapLatest {
                // Updated values stay inactive until activate runs; without it configEntity would
                // read the old values.
                Firebase.remoteConfig.activate().await()
                configEntity()
            },
        )
    }.flowOn(Dispatchers.IO)

    override fun getRemoteConfig(): Flow<RemoteConfigEntity> = remoteConfigFlow

    /**
     * Lenient parsing accepts loosely formed JSON in the rules value.
     */
    private val rulesAdapter = moshi.adapter(UrlRulesEntity::class.java).lenient()

    /**
     * If the rules JSON parses to null or has a null rules list, rulesEntity falls back to an
     * empty list.
     */
    private fun configEntity(): RemoteConfigEntity = RemoteConfigEntity(
        minAppVersion = getConfigValue("v2_min_app_version").asString(),
        storeLink = getConfigValue("v2_store_link").asString(),
        consentOverlayFooter = getConfigValue("v2_consent_overlay_footer").asString(),
        rulesEntity = rulesAdapter.fromJson(getConfigValue("v2_url_handling_rules").asString())?.rulesEntity
            ?: emptyList(),
        defaultPushTopic = getConfigValue("v2_default_push_topic").asString(),
        nielsenTrackingEnabled = getConfigValue("v2_tracking_nielsen").asBoolean(),
        firebaseTrackingEnabled = getConfigValue("v2_tracking_firebase").asBoolean(),
        adjustTrackingEnabled = getConfigValue("v2_tracking_adjust").asBoolean(),
        brazeTrackingEnabled = getConfigValue("v2_tracking_braze").asBoolean(),
        opulentDropCapEnabled = getConfigValue("v2_drop_cap_enabled").asBoolean(),
        outbrainEnabled = getConfigValue("v2_outbrain_enabled").asBoolean(),
        contentAutoRefresh = getConfigValue("v2_autorefreshable_content_relevance_duration").asLong(),
        trackingBlockList = getConfigValue("v2_tracking_eventname_blocklist").asString(),
        galleryPaidLimit = getConfigValue("v2_gallery_paid_limit").asLong(),
        authUrl = getConfigValue("v2_auth_url").asString(),
        subscriptionToastCooldownHours = getConfigValue("v2_subscription_toast_cooldown").asLong(),
        subscriptionToastEnabled = getConfigValue("v2_subscription_toast_enabled").asBoolean(),
        sternExtraUrl = getConfigValue("v2_stern_extra_url").asString(),
        registerHeadline = getConfigValue("v2_register_headline").asString(),
        registerUrl = getConfigValue("v2_register_url").asString(),
        resetPasswordButtonName = getConfigValue("v2_reset_password_button_name").asString(),
        resetPasswordBaseUrl = getConfigValue("v2_reset_password_base_url").asString(),
    )

    private suspend fun ensureInitialized() {
        if (initialized) return
        initMutex.withLock {
            withContext(Dispatchers.IO) {
                // Checked again under the lock because another caller may have finished setup
                // while this one waited.
                if (initialized) return@withContext
                try {
                    Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).await()
                    Firebase.remoteConfig.setConfigSettingsAsync(
                        remoteConfigSettings {
                            // 15 minutes gives 900 seconds between fetches.
                            minimumFetchIntervalInSeconds = 15.minutes.inWholeSeconds
                        },
                    ).await()
                    initialized = true
                } catch (exception: Exception) {
                    OneLogger.logger?.e(null, "Error initializing remote config", exception, true)
                    // The caught exception is logged, then replaced by one without a cause;
                    // refreshConfig catches it, while a flow collector receives it.
                    throw IllegalStateException("Error initializing remote config")
                }
            }
        }
    }

    // Locally overwritten values take precedence over the fetched Firebase values.
    private fun getConfigValue(key: String): FirebaseRemoteConfigValue {
        // The override map is rebuilt on every lookup; with repeated keys associate keeps the last
        // one, and a null list or absent key falls through to Firebase.
        return remoteConfigLogger.overwrittenValues()
            ?.associate { it.key to LocalRemoteConfigValue(it.value) }
            ?.get(key)
            ?: Firebase.remoteConfig[key]
    }

    override suspend fun refreshConfig(): RemoteConfigEntity = withContext(Dispatchers.IO) {
        runCatching {
            ensureInitialized()
            Firebase.remoteConfig.fetchAndActivate().await()
            remoteConfigLogger.log(Firebase.remoteConfig.all.mapValues { it.value.asString() })
        }.onFailure {
            OneLogger.logger?.e(null, "Error on fetching remote config", it, true)
        }
        // Built whether or not the fetch succeeded, so a failure returns the previously active or
        // default values.
        configEntity()
    }
}
