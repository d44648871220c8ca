/*
 * Persists a chosen environment through the repository, storing the enum constant's name rather
 * than the enum itself.
 */
package de.obvovan.stern.functionality.developerOptions.service.environment

import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import javax.inject.Inject

class SaveEnvironmentUseCase @Inject constructor(
    private val environmentRepository: EnvironmentRepository,
) {
    data class Params(
        val environment: EnvironmentTypes,
    )

    suspend operator fun invoke(params: Params) {
        /**
         * This stored name is the string GetEnvironmentUseCase later passes to valueOfOrDefault.
         */
        environmentRepository.saveEnvironment(params.environment.name)
    }
}
