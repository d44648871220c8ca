/*
 * Picks one of three configured base URLs, for images, content or users, according to the
 * environment that GetEnvironmentUseCase returns. Each getter asks that use case afresh and reads
 * the matching field from the BuildConfigProvider's appEnvironmentUrls, so no URL is cached here.
 */
package de.obvovan.stern.functionality.developerOptions.service.environment

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes

import javax.inject.Inject

class GetBaseUrlPerEnvironmentUseCase @Inject constructor(
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
    private val buildConfigProvider: BuildConfigProvider
) {
    /**
     * The environment is read again on every call, so a switch applies from the next call.
     */
    fun getBaseImageUrl(): String {
        // The when has no else branch, so adding a new EnvironmentTypes value stops compilation
        // here until a URL is mapped for it.
        return when (getEnvironmentUseCase()) {
            EnvironmentTypes.Staging -> buildConfigProvider.appEnvironmentUrls.stageImageUrl
            EnvironmentTypes.Development -> buildConfigProvider.appEnvironmentUrls.devImageUrl
            EnvironmentTypes.Production -> buildConfigProvider.appEnvironmentUrls.prodImageUrl
        }
    }

    /**
     * Same lookup as the image URL, for example Staging returns stageUrl.
     */
    fun getContentUrl(): String {
        return when (getEnvironmentUseCase()) {
            EnvironmentTypes.Staging -> buildConfigProvider.appEnvironmentUrls.stageUrl
            EnvironmentTypes.Development -> buildConfigProvider.appEnvironmentUrls.devUrl
            EnvironmentTypes.Production -> buildConfigProvider.appEnvironmentUrls.prodUrl
        }
    }

    /**
     * Same pattern again, for example Production returns prodUserUrl.
     */
    fun getUserUrl(): String {
        return when (getEnvironmentUseCase()) {
            EnvironmentTypes.Staging -> buildConfigProvider.appEnvironmentUrls.stageUserUrl
            EnvironmentTypes.Development -> buildConfigProvider.appEnvironmentUrls.devUserUrl
            EnvironmentTypes.Production -> buildConfigProvider.appEnvironmentUrls.prodUserUrl
        }
    }
}
