/*
 * Fetches the current push token, returning null if the repository yields none or takes longer
 * than one second.
 */
package de.obvovan.stern.functionality.developerOptions.service.push

import de.obvovan.stern.functionality.abstractions.push.PushRepository
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class GetFcmTokenUseCase @Inject constructor(
    private val pushRepository: PushRepository,
) {

    suspend operator fun invoke(): String? {
        return withTimeoutOrNull(1.seconds) { pushRepository.currentToken() }
    }
}
