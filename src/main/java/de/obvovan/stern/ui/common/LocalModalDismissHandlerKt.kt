@file:JvmName("LocalModalDismissHandlerKt")

package de.obvovan.stern.ui.common

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults to a no-op, so dismissing without a provider does nothing.
 */
val localModalDismissHandler: ProvidableCompositionLocal<() -> Unit> = staticCompositionLocalOf { {} }
