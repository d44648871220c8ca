/*
 * Turns each home screen state into its article subtype, emitting null for every state other than
 * Content.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.ui.entities.ArticleSubType
import kotlinx.coroutines.flow.FlowCollector

class SubTypeCollector(
    private val downstream: FlowCollector<ArticleSubType?>,
) : FlowCollector<HomeScreenState> {
    override suspend fun emit(value: HomeScreenState) {
        downstream.emit((value as? HomeScreenState.Content)?.subType)
    }
}
