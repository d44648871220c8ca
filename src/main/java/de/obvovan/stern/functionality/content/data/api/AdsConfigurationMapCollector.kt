/*
 * Unwraps each Store data response to its AdsConfiguration and forwards that value to the wrapped
 * downstream collector.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.AdsConfiguration
import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class AdsConfigurationMapCollector(private val collector: FlowCollector<AdsConfiguration>) :
    FlowCollector<StoreReadResponse.Data<AdsConfiguration>> {

    override suspend fun emit(value: StoreReadResponse.Data<AdsConfiguration>) {
        // Only the payload moves on; the response's origin is dropped.
        collector.emit(value.value)
    }
}
