/*
 * Looks up the type of user behind a user name by delegating to the UserRepository and returning
 * its Flow of LoadingEvent wrapping a UserTypeInfo.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.UserTypeInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetUserTypeInfoUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(userName: String): Flow<LoadingEvent<UserTypeInfo>> {
        return userRepository.getUserTypeInfo(userName)
    }
}
