/*
 * Fetches the Firebase installation id from the repository, returning null if none comes back or
 * the call takes longer than one second.
 */
package de.obvovan.stern.functionality.developerOptions.service.push

import de.obvovan.stern.functionality.abstractions.push.PushRepository
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class GetFirebaseInstallIdUseCase @Inject constructor(
    private val pushRepository: PushRepository,
) {

    suspend operator fun invoke(): String? {
        return withTimeoutOrNull(1.seconds) { pushRepository.currentFirebaseInstallationId() }
    }
}
