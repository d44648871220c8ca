/*
 * Builds a refreshable controller whose start key is an Initial request numbered by a local
 * counter.
 */
@file:JvmName("UIStateControllerKt")

package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

fun <Output : Any> refreshableDataSourceController(
    dataProvider: suspend (DataRequestType) -> Flow<ResourceResponse<Output>>
): RefreshableResourceResponseDataController<DataRequestType, Output> {
    // Counter shared by every start key this controller creates
    var requestCount = 0
    // Post-increment hands out 0, then 1 and so on, one number each time the lambda runs.
    return RefreshableResourceResponseDataController({ DataRequestType.Initial(requestCount++) }, dataProvider)
}
