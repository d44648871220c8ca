/*
 * Maps each user info update to the user's plus status, but only while the view model's content
 * destination is a top-level destination; elsewhere it emits null.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser

import kotlinx.coroutines.flow.FlowCollector

internal class PlusStatusCollector(
    private val collector: FlowCollector<Boolean?>,
    private val model: HomeViewModel
) : FlowCollector<UserInfo?> {
    override suspend fun emit(value: UserInfo?) {
        // The destination is read on every emission, so a change of destination takes effect with
        // the next user update.
        val isPlus = if (model.contentDestination in HomeViewModel.topLevelDestinations) {
            value.isPlusUser()
        } else {
            null
        }

        collector.emit(isPlus)
    }
}
