/*
 * Supplies the app's BuildInfo and is injected into GetBuildInfoUseCase.
 */
package de.obvovan.stern.functionality.buildinfo.abstractions

import de.obvovan.stern.functionality.buildinfo.entities.BuildInfo

interface BuildInfoProvider {
    fun getBuildInfo(): BuildInfo
}
