/*
 * Adapts a provider of resource-response flows to UIStateController: each key's flow passes
 * through resourceResponseToUIState and then reduceUIState, with ErrorReason as the error type.
 */
package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

class RefreshableResourceResponseDataController<Key, Output : Any>(
    startKey: () -> Key,
    dataProvider: suspend (Key) -> Flow<ResourceResponse<Output>>
) : UIStateController<Key, Output, ErrorReason>(startKey, { key ->
    dataProvider(key).resourceResponseToUIState().reduceUIState()
})
