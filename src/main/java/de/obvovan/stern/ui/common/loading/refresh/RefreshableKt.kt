/*
 * Builds a Refreshable for a ViewModel. By default it shares in viewModelScope, starts on the
 * first subscriber, never stops, and shows Initial.Loading before any event.
 */
package de.obvovan.stern.ui.common.loading.refresh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvovan.stern.utils.loading.LoadingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted

fun <T> ViewModel.refreshable(
    scope: CoroutineScope = viewModelScope,
    started: SharingStarted = SharingStarted.Lazily,
    initialValue: RefreshLoadingState<T> = RefreshLoadingState.Initial.Loading,
    createFlow: () -> Flow<LoadingEvent<T>>
): Refreshable<T> =
    RefreshableImpl(scope, started, initialValue, createFlow)
