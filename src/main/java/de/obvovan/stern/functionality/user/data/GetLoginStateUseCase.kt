/*
 * Passes the repository's login state flow through unchanged, so callers depend on this use case
 * instead of UserRepository.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.LoginState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetLoginStateUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(): Flow<LoginState> = userRepository.getLoginState()


}
