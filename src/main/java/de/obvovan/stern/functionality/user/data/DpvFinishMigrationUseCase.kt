/*
 * Completes a migration by passing the password and transaction id to the UserRepository and
 * returning its Flow of LoadingEvent, which reports progress and a Unit result.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DpvFinishMigrationUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(password: String, transactionId: String): Flow<LoadingEvent<Unit>> {
        return userRepository.dpvFinishMigration(password, transactionId)
    }
}
