/*
 * Resolves the active environment from the first value the repository's flow emits, falling back
 * to the build info's environment.
 */
package de.obvovan.stern.functionality.developerOptions.service.environment

import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class GetEnvironmentUseCase @Inject constructor(
    private val environmentRepository: EnvironmentRepository,
    private val getBuildInfoUseCase: GetBuildInfoUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    // Falls back to the build's environment when none has been saved.
    operator fun invoke(): EnvironmentTypes {
        // runBlocking lets this non-suspend invoke wait on the flow: the caller's thread is
        // blocked while the read runs on the IO dispatcher, and firstOrNull yields null if the
        // flow completes without emitting.
        return runBlocking(ioDispatcher) {
            EnvironmentTypes.valueOfOrDefault(
                environmentRepository.getEnvironment().firstOrNull(),
                getBuildInfoUseCase().environment,
            )
        }
    }
}
