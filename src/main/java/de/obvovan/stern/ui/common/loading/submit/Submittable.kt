package de.obvovan.stern.ui.common.loading.submit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf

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

/**
 * Each value emitted by params is handed to createSubmitEvents to build that submit's loading
 * events. By default the work runs in viewModelScope, which is cancelled when the ViewModel is
 * cleared, and the state starts as Idle.
 */
fun <P : Any, T> ViewModel.submittable(
    params: Flow<P>,
    scope: CoroutineScope = viewModelScope,
    started: SharingStarted = SharingStarted.Lazily,
    initialValue: SubmitLoadingState<T> = SubmitLoadingState.Idle,
    createSubmitEvents: (P) -> Flow<LoadingEvent<T>>
): Submittable<T> = SubmittableImpl(params, scope, started, initialValue, createSubmitEvents)

// Parameterless variant: submits once per trigger using a single Unit parameter.
fun <T> ViewModel.submittable(
    scope: CoroutineScope = viewModelScope,
    started: SharingStarted = SharingStarted.Lazily,
    initialValue: SubmitLoadingState<T> = SubmitLoadingState.Idle,
    createSubmitEvents: () -> Flow<LoadingEvent<T>>
): Submittable<T> = SubmittableImpl(
    flowOf(Unit),
    scope,
    started,
    initialValue,
    { _: Unit -> createSubmitEvents() }
)
