/*
 * A cold flow that turns user info into plus-status values. Each collect wraps the downstream
 * collector in a PlusStatusCollector bound to the same view model.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.user.entities.UserInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlusStatusFlow(
    private val source: Flow<UserInfo?>,
    private val model: HomeViewModel
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(
            PlusStatusCollector(
                collector,
                model
            )
        )
    }
}
