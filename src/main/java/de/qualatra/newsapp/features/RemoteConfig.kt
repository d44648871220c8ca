/*
 * Supplies app configuration from Firebase Remote Config and falls back to values from string
 * resources and bundled JSON assets whenever the remote string is empty. The defaults map is
 * filled once at construction, while the Firebase instance is created lazily on first use. Callers
 * await init to set a one-hour minimum fetch interval and then fetch and activate remote values.
 * Every getter reads the active values on each access, so results can change once init finishes.
 * Deeplink scheme and widget URL come only from the defaults, and the base URL also accepts an
 * override outside production release builds.
 */
package de.qualatra.newsapp.features

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.isProdReleaseBuild
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.readAsset
import kotlinx.coroutines.tasks.await
import kotlin.time.Duration.Companion.hours
import kotlin.time.DurationUnit

class RemoteConfig(context: Context) : Config {
    /**
     * Every key read by the getters below is present here, so getValue cannot miss; building the
     * map reads two asset files at construction time.
     */
    private val defaults: Map<String, String> = loadDefaultsMap(context)

    private val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }

    /**
     * The settings task is awaited before fetching so the interval applies to this fetch; a
     * failure of either task is rethrown by await to the caller.
     */
    suspend fun init() {
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // One hour is 3600 seconds; a fetch inside that window is answered from values
                // Firebase already holds.
                minimumFetchIntervalInSeconds = 1.hours.toLong(DurationUnit.SECONDS)
            }
        ).await()

        remoteConfig.fetchAndActivate().await()
    }

    private fun loadDefaultsMap(context: Context): Map<String, String> {
        return mapOf(
            APPCENTER_KEY to context.getString(R.string.appcenter),
            USERAGENT_KEY to context.getString(R.string.useragent),
            BASE_URL_KEY to context.getString(R.string.launchUrl),
            WIDGET_URL_KEY to context.getString(R.string.widgetUrl),
            DEEPLINK_SCHEME_KEY to context.getString(R.string.domain_short),
            ROUTER_RULES_KEY to readAsset(context, ROUTER_RULES_DEFAULT_CONFIG),
            BAR_TITLE_RULES_KEY to readAsset(context, BAR_TITLE_RULES_DEFAULT_CONFIG)
        )
    }

    /**
     * A key absent from the remote values comes back as an empty string, which switches to the
     * resource default.
     */
    override val appCenterKey: String
        get() = remoteConfig.getString(APPCENTER_KEY).ifEmpty {
            environment.log("RemoteConfig loading appCenterKey from cache")
            defaults.getValue(APPCENTER_KEY)
        }

    override val userAgent: String
        get() = remoteConfig.getString(USERAGENT_KEY).ifEmpty {
            environment.log("RemoteConfig loading userAgent from cache")
            defaults.getValue(USERAGENT_KEY)
        }

    override val routerRules: String
        get() = remoteConfig.getString(ROUTER_RULES_KEY).ifEmpty {
            environment.log("RemoteConfig loading routerRules from cache")
            defaults.getValue(ROUTER_RULES_KEY)
        }

    /**
     * The JSON is parsed again on every read.
     */
    override val barTitleRules: PageTitleMapping
        get() = PageTitleMapping.parse(remoteConfig.getString(BAR_TITLE_RULES_KEY).ifEmpty {
            environment.log("RemoteConfig loading barTitleRules from cache")
            defaults.getValue(BAR_TITLE_RULES_KEY)
        })

    override val deeplinkScheme: String
        get() = defaults.getValue(DEEPLINK_SCHEME_KEY)

    override val widgetUrl: String
        get() = defaults.getValue(WIDGET_URL_KEY)

    /**
     * Read only outside production release builds and filled only by the baseUrl setter.
     */
    private var _overridenUrl: String? = null
    override var baseUrl: String
        get() = if (isProdReleaseBuild()) {
            defaults.getValue(BASE_URL_KEY)
        } else {
            _overridenUrl?.let {
                environment.log("RemoteConfig loading overriden baseUrl")
                it
            } ?: remoteConfig.getString(BASE_URL_KEY)
                .ifEmpty {
                    environment.log("RemoteConfig loading baseUrl from cache")
                    defaults.getValue(BASE_URL_KEY)
                }

        }
        set(value) {
            environment.log("RemoteConfig setting custom baseUrl: $value")
            _overridenUrl = value
        }
}

private const val BAR_TITLE_RULES_DEFAULT_CONFIG = "bar_title_rules.json"

private const val BAR_TITLE_RULES_KEY = "BarTitleRules"

private const val APPCENTER_KEY = "AppCenterKey"

private const val BASE_URL_KEY = "BaseURL"

private const val DEEPLINK_SCHEME_KEY = "DeeplinkScheme"

private const val ROUTER_RULES_DEFAULT_CONFIG = "router_config.json"

private const val ROUTER_RULES_KEY = "RouterRules"

private const val USERAGENT_KEY = "UserAgentAddon"

private const val WIDGET_URL_KEY = "WidgetURL"
