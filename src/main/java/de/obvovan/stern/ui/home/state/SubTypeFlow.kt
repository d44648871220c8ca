/*
 * Exposes the home screen state flow as a flow of article subtypes by collecting the source
 * through a SubTypeCollector.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.ui.entities.ArticleSubType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubTypeFlow(private val source: Flow<HomeScreenState>) : Flow<ArticleSubType?> {
    override suspend fun collect(collector: FlowCollector<ArticleSubType?>) {
        source.collect(SubTypeCollector(collector))
    }
}
