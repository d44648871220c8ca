/*
 * Turns the remote config stream into a stream of login URLs that carry a completion-callback
 * parameter. In production the configured auth URL is used as is. In staging and development only
 * its path is kept and placed under www on the build's app domain.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class GetAuthUrlUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
    private val getBuildConfigProvider: BuildConfigProvider
) {
    operator fun invoke() = remoteConfigRepository.getRemoteConfig().map {
        // URI.create throws on a malformed auth URL, in every environment. Only the path survives,
        // so any host or query of the configured URL is dropped outside production.
        val path = URI.create(it.authUrl).path
        val development = getBuildConfigProvider.appDomain

        return@map when (getEnvironmentUseCase()) {
            EnvironmentTypes.Production -> getWdycfUrl(it.authUrl)
            EnvironmentTypes.Staging, EnvironmentTypes.Development ->
                getWdycfUrl("https://www.$development$path")
        }
    }
}

private fun getWdycfUrl(url: String): String = "$url?wdycf=" +
    URLEncoder.encode(
        "$url/completion-callback",
        StandardCharsets.UTF_8.toString()
    )
