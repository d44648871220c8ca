/*
 * Exposes the repository's stored user info flow as it is; it may emit null, and nothing is
 * fetched here.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.UserInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetUserInfoUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(): Flow<UserInfo?> = userRepository.getUserInfo()
}
