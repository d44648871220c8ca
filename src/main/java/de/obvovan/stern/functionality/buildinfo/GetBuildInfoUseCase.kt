/*
 * Use case that can be called like a function and asks the injected BuildInfoProvider for a fresh
 * BuildInfo on every call, with no caching.
 */
package de.obvovan.stern.functionality.buildinfo

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider
import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo

import javax.inject.Inject

class GetBuildInfoUseCase @Inject constructor(
    private val buildInfoProvider: BuildInfoProvider,
) {
    operator fun invoke(): BuildInfo = buildInfoProvider.getBuildInfo()
}
