/*
 * Injectable use case whose invocation hands logging out entirely to the user repository.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import javax.inject.Inject

class LogoutUseCase @Inject constructor(private val userRepository: UserRepository) {

    suspend operator fun invoke() {
        userRepository.logoutUser()
    }

}
