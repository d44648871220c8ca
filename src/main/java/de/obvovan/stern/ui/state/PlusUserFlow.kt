/*
 * Converts a stream of nullable user info into a Boolean plus-user stream. Collection is delegated
 * to PlusUserFlowCollector, which emits false whenever the user is null.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.user.entities.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PlusUserFlow(
    private val upstream: Flow<UserInfo?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PlusUserFlowCollector(collector))
    }
}

internal fun Flow<UserInfo?>.plusUserFlow(): Flow<Boolean> =
    PlusUserFlow(this)
