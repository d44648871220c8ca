package de.obvovan.stern.ui.common.loading.refresh

import kotlinx.coroutines.flow.Flow

/**
 * Interface for refreshable data sources. Provides functionality to manage
 * and monitor the state of a data source, allowing it to be refreshed and
 * observed for State updates.
 *
 * @param <T> The type of data managed by the refreshable data source.
 */
interface Refreshable<T> {

    val flow : Flow<RefreshLoadingState<T>>

    /**
     * Starts a new load, and the resulting states arrive through flow.
     */
    fun refresh()
}
