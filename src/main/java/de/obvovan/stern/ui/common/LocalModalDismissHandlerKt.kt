@file:JvmName("LocalModalDismissHandlerKt")

package de.obvovan.stern.ui.common

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The dismiss callback of the modal around the current content; null outside a modal, so callers
 * fall back to their own navigation.
 */
val LocalModalDismissHandler: ProvidableCompositionLocal<(() -> Unit)?> = staticCompositionLocalOf { null }
