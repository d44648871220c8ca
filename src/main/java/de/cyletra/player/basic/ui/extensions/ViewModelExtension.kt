/*
 * Gives any ViewModel a coroutine scope bound to its viewModelScope lifetime that runs on the IO
 * dispatcher and reports uncaught exceptions through the error reporter held in the module's Koin
 * root scope.
 */
package de.cyletra.player.basic.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

/**
 * Each read builds a new scope, but every one shares viewModelScope's job, so clearing the
 * ViewModel still cancels them; Dispatchers.IO, added last, replaces the main dispatcher.
 */
val ViewModel.guardedViewModelScope: CoroutineScope
    get() =
        viewModelScope +
            CoroutineExceptionHandler { _, throwable ->
                PlayerBasicUIKoinContext.koin.scopeRegistry.rootScope.get<PlayerErrorReportingProvider>().report(
                    throwable,
                )
            } +
            Dispatchers.IO
