/*
 * Pairs the icon button colors for the idle and the playing state.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.material3.IconButtonColors

data class TtsButtonColors(
    val default: IconButtonColors,
    val playing: IconButtonColors,
)
