package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import kotlinx.coroutines.flow.FlowCollector

// A missing user counts as not being a plus user
internal class PlusUserFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<UserInfo?> {
    override suspend fun emit(value: UserInfo?) {
        // This emits on every upstream value, even an unchanged flag; the distinctUntilChanged in
        // setup filters the repeats.
        downstream.emit(value?.isPlusUser() == true)
    }
}
