/*
 * Couples a kebab-case label with a composable style lookup and a flag marking composable-getter
 * entries.
 */
package de.obvovan.stern.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.theme.model.FactTypography

internal data class TypographyEntry(
    val name: String,
    val styleProvider: @Composable (FactTypography) -> TextStyle,
    val isResponsive: Boolean,
)
