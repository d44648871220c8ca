package de.obvovan.stern.functionality.developerOptions.service.environment

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider

import javax.inject.Inject

class GetBaseUrlPerEnvironmentUseCase @Inject constructor(
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
    private val buildConfigProvider: BuildConfigProvider
) {
    /**
     * The environment is read again on every call, so a switch applies from the next call. Any
     * value other than the three constants falls back to the build's default URLs.
     */
    fun getBaseImageUrl(): String {
        return when (getEnvironmentUseCase()) {
            STAGING -> buildConfigProvider.appEnvironmentUrls.stageImageUrl
            DEVELOPMENT -> buildConfigProvider.appEnvironmentUrls.devImageUrl
            PRODUCTION -> buildConfigProvider.appEnvironmentUrls.prodImageUrl
            else -> buildConfigProvider.baseImageUrl
        }
    }

    fun getContentUrl(): String {
        return when (getEnvironmentUseCase()) {
            STAGING -> buildConfigProvider.appEnvironmentUrls.stageUrl
            DEVELOPMENT -> buildConfigProvider.appEnvironmentUrls.devUrl
            PRODUCTION -> buildConfigProvider.appEnvironmentUrls.prodUrl
            else -> buildConfigProvider.baseUrl
        }
    }

    fun getUserUrl(): String {
        return when (getEnvironmentUseCase()) {
            STAGING -> buildConfigProvider.appEnvironmentUrls.stageUserUrl
            DEVELOPMENT -> buildConfigProvider.appEnvironmentUrls.devUserUrl
            PRODUCTION -> buildConfigProvider.appEnvironmentUrls.prodUserUrl
            else -> buildConfigProvider.baseUserUrl
        }
    }
}
