package de.obvovan.stern.ui.common.theme.model

import androidx.compose.runtime.Immutable

/**
 * Window-level style flags exposed via [LocalWindowStyle].
 *
 * @property dialog `true` when the content is hosted in a dialog-style window.
 */
@Immutable
data class WindowStyle(
    val dialog: Boolean = false,
)
