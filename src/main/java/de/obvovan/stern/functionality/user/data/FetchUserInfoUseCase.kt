/*
 * Fetches user info and keeps the stored session in line with the answer. An error, a null result
 * or a sessionStatus of "none" logs the user out and yields Success(null). Any other result is
 * saved and passed on.
 */
package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.utils.loading.LoadingEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchUserInfoUseCase @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(): Flow<LoadingEvent<UserInfo?>> = userRepository.fetchUserInfo().map {
        when (it) {
            is LoadingEvent.Error -> {
                // The error's reason is dropped, so callers see a null success rather than a
                // failure.
                userRepository.logoutUser()
                LoadingEvent.Success(null)
            }
            is LoadingEvent.Success -> {
                // The null check is needed because data is nullable; both branches keep reason and
                // isLoading.
                if (it.data?.sessionStatus == "none" || it.data == null) {
                    userRepository.logoutUser()
                    LoadingEvent.Success(null, it.reason, it.isLoading)
                } else {
                    userRepository.saveUserInfo(it.data)
                    LoadingEvent.Success(it.data, it.reason, it.isLoading)
                }
            }

            is LoadingEvent.EmptySuccess -> it
            is LoadingEvent.Loading -> it
        }
    }

}
