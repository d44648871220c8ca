package de.obvovan.stern.functionality.user.data

import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.LoginState
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

/** this use case finds out if the auth migration has to be continued / completed or not */
class GetAuthMigrationStateUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
) {

    suspend operator fun invoke() {
        // do nothing unless the stored auth migration info is false
        if (userRepository.authMigrationInfo.firstOrNull() != false) return
        val state = userRepository.loginState.firstOrNull()
        // initial login state -> nothing to do
        if (state == LoginState.Initial) return
        // if user is logged in -> complete the migration
        if (state is LoginState.LoggedIn) {
            userRepository.completeAuthMigration()
            return
        }
        // otherwise read the tokens from the cookies and save them for the migration
        val tokens = userRepository.getTokensFromCookie()
        val accessToken = tokens.first
        val deviceToken = tokens.second
        if (accessToken != null && deviceToken != null) {
            userRepository.saveTokensForMigration(deviceToken, accessToken)
        }
        if (accessToken.isNullOrEmpty()) {
            // no token -> complete the migration right away
            userRepository.completeAuthMigration()
        } else {
            fetchUserInfoUseCase.invoke().collect {
                // complete the migration once the user info arrives
                userRepository.completeAuthMigration()
            }
        }
    }
}
