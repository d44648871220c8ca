/*
 * Wraps a HomeScreenNavigator as a function from UserInfo to Unit, forwarding each call to its
 * popLoginScreen.
 */
package de.obvovan.stern.navigation

import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

internal class PopLoginScreenRef(
    val receiver: HomeScreenNavigator,
) : Function1<UserInfo, Unit> {
    override fun invoke(userInfo: UserInfo) = receiver.popLoginScreen(userInfo)
}
