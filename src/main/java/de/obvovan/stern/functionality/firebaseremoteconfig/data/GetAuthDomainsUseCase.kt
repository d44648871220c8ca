package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import javax.inject.Inject

class GetAuthDomainsUseCase @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider
) {
    operator fun invoke(): String = "www." + buildConfigProvider.appDomain
}
