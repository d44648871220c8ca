/*
 * Wraps a Store response flow so collectors see only its data responses, filtered by
 * AdsDataFilterCollector on each collection. Its output element type matches what
 * AdsConfigurationMapFlow accepts.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.AdsConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class AdsDataFilterFlow(private val flow: Flow<StoreReadResponse<AdsConfiguration>>) :
    Flow<StoreReadResponse.Data<AdsConfiguration>> {
    override suspend fun collect(collector: FlowCollector<StoreReadResponse.Data<AdsConfiguration>>) {
        flow.collect(AdsDataFilterCollector(collector))
    }
}
