/*
 * Gathers the BuildConfig constants into one BuildInfo value that the rest of the app reads
 * through BuildInfoProvider.
 */
package de.obvovan.stern.di.impl

import de.obvovan.stern.BuildConfig
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import javax.inject.Inject

/**
 * Build metadata from the app's BuildConfig; the environment follows the build type.
 */
class BuildInfoProviderImpl @Inject constructor() : BuildInfoProvider {

	/**
	 * Built once, when the provider is constructed; as AppModule binds the provider as a
	 * singleton, every caller sees the same value. The environment is derived from the build type
	 * string, here "release", and isDebuggable mirrors DEBUG.
	 */
	private val buildInfo = BuildInfo(
		appVersionName = BuildConfig.VERSION_NAME,
		appVersionCode = BuildConfig.VERSION_CODE,
		appIdentifier = BuildConfig.APPLICATION_ID,
		environment = EnvironmentTypes.fromBuildType(BuildConfig.BUILD_TYPE),
		baseWidgetUrl = BuildConfig.BASE_WIDGET_URL,
		tickarooClientId = BuildConfig.TICKAROO_CLIENT_ID,
		tickarooBaseurl = BuildConfig.TICKAROO_BASE_URL,
		tickarooThemeId = BuildConfig.TICKAROO_THEME_ID,
		nielsenAppId = BuildConfig.NIELSEN_APP_ID,
		outBrainKey = BuildConfig.OUTBRAIN_KEY,
		httpAuthUser = BuildConfig.HTTP_AUTH_USER,
		httpAuthPassword = BuildConfig.HTTP_AUTH_PASSWORD,
		adUnitBaseUrl = BuildConfig.AD_UNIT_BASE_URL,
		adUnitId = BuildConfig.AD_UNIT_ID,
		isDebuggable = BuildConfig.DEBUG,
		adjustToken = BuildConfig.ADJUST_TOKEN,
		adAppId = BuildConfig.AD_APP_ID,
		brazeToken = BuildConfig.BRAZE_TOKEN,
		brazeEndpoint = BuildConfig.BRAZE_ENDPOINT,
	)

	/**
	 * Returns the stored object; BuildConfig is not read again.
	 */
	override fun getBuildInfo(): BuildInfo = buildInfo
}
