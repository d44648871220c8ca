package de.obvovan.stern.ui.common.components

import androidx.compose.runtime.MutableState

/**
 * Callback that writes the value it is given into [state] (e.g. a measured size from onSizeChanged).
 * [mode] names the call site it was made for; every mode writes the value as it is.
 */
class StateSetter<T>(
    val state: MutableState<T>,
    val mode: Int,
) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}
