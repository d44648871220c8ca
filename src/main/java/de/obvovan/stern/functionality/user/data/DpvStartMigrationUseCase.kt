/*
 * Starts a migration from a code by delegating to the UserRepository; the returned Flow of
 * LoadingEvent carries a MigrateStartToken once the repository delivers one.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.MigrateStartToken
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DpvStartMigrationUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(code: String): Flow<LoadingEvent<MigrateStartToken>> {
        return userRepository.dpvStartMigration(code)
    }
}
