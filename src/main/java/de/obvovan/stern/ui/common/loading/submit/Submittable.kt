package de.obvovan.stern.ui.common.loading.submit

import kotlinx.coroutines.flow.Flow

/**
 * T is the data type that a successful submit puts into SubmitLoadingState.Success.
 */
interface Submittable<T> {

    /**
     * The flow of the [SubmitLoadingState] of the submit action.
     */
    val flow: Flow<SubmitLoadingState<T>>

    /**
     * Triggers the submit action.
     * The event's data flow will be started, and the resulting events will be pushed to [flow].
     *
     * In case the submit action is being triggered while the previous one is still running,
     * the previous one will be cancelled and the new one will be executed.
     */
    fun submit()
}
