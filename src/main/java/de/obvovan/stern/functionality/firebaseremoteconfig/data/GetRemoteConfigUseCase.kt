package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import javax.inject.Inject

class GetRemoteConfigUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository
) {
    /**
     * Passes the repository flow through unchanged; every call shares a fresh flow.
     */
    operator fun invoke() = remoteConfigRepository.getRemoteConfig()
}
