/*
 * Passes only Store data responses to the downstream collector. Every other response kind, such as
 * loading or error, is dropped without emitting anything.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.AdsConfiguration
import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class AdsDataFilterCollector(private val collector: FlowCollector<StoreReadResponse.Data<AdsConfiguration>>) :
    FlowCollector<StoreReadResponse<AdsConfiguration>> {

    override suspend fun emit(value: StoreReadResponse<AdsConfiguration>) {
        when (value) {
            is StoreReadResponse.Data -> collector.emit(value)
            else -> {}
        }
    }
}
