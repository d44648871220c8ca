/*
 * Immutable snapshot of build and environment settings, with versions, keys and endpoints.
 * appDomain takes the generated BuildConfig constant unless a caller passes another value.
 */
package de.obvovan.stern.functionality.buildinfo.entities

import de.obvovan.stern.BuildConfig

data class BuildInfo(
    val appVersionName: String,
    val appVersionCode: Int,
    val appIdentifier: String,
    val environment: EnvironmentTypes,
    val baseWidgetUrl: String,
    val tickarooClientId: String,
    val tickarooBaseurl: String,
    val tickarooThemeId: String,
    val nielsenAppId: String,
    val outBrainKey: String,
    val httpAuthUser: String,
    val httpAuthPassword: String,
    val adUnitBaseUrl: String,
    val adUnitId: String,
    val isDebuggable: Boolean,
    val adjustToken: String,
    val adAppId: String,
    val brazeToken: String,
    val brazeEndpoint: String,
    val appDomain: String = BuildConfig.APP_DOMAIN,
) {
    companion object {
        /**
         * Declared in the companion, so callers must import it. It copies tickarooClientId,
         * tickarooBaseurl and tickarooThemeId, in that order, into a new TickarooConfig.
         */
        fun BuildInfo.toTickarooConfig() = TickarooConfig(tickarooClientId, tickarooBaseurl, tickarooThemeId)
    }
}
