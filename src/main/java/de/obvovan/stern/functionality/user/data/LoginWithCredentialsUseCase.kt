/*
 * Logs in with a user name and password by delegating to the UserRepository; callers collect the
 * returned Flow of LoadingEvent to follow the attempt.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginWithCredentialsUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(userName: String, password: String): Flow<LoadingEvent<Unit>> {
        return userRepository.loginWithCredentials(userName, password)
    }
}
