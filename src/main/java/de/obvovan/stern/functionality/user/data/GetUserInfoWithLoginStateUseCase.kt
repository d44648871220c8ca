/*
 * Yields the stored user info while the user is logged in, and null in every other login state.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.functionality.user.entities.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class GetUserInfoWithLoginStateUseCase @Inject constructor(private val userRepository: UserRepository) {

    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<UserInfo?> = userRepository.getLoginState()
        .distinctUntilChanged()
        .transformLatest {
            when (it) {
                is LoginState.LoggedIn -> emitAll(userRepository.getUserInfo())
                else -> emit(null)
            }
        }
}
