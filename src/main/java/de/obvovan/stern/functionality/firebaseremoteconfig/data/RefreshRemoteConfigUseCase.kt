/*
 * Gives callers one suspend call that asks RemoteConfigRepository to refresh and passes back its
 * result, which may be null.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data

import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.RemoteConfig
import javax.inject.Inject

class RefreshRemoteConfigUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    suspend operator fun invoke(): RemoteConfig? = remoteConfigRepository.refreshRemoteConfig()
}
