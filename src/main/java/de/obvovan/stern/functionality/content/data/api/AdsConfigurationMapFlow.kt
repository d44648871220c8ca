/*
 * Exposes a flow of Store data responses as a flow of bare AdsConfiguration values. Each collect
 * call collects the upstream flow anew and unwraps every element through
 * AdsConfigurationMapCollector.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.AdsConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class AdsConfigurationMapFlow(private val flow: Flow<StoreReadResponse.Data<AdsConfiguration>>) :
    Flow<AdsConfiguration> {
    override suspend fun collect(collector: FlowCollector<AdsConfiguration>) {
        flow.collect(AdsConfigurationMapCollector(collector))
    }
}
