/*
 * Two text shadows in 25% black. The large one sits 2 px down with 7 px blur, the small one 1 px
 * with 4 px.
 */
@file:JvmName("AppTypographyKt")

package de.obvovan.stern.ui.common.theme.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

@JvmField
internal val shadowSmall =
    Shadow(
        color = Color.Black.copy(alpha = 0.25f),
        offset = Offset(0f, 1f),
        blurRadius = 4f,
    )

@JvmField
internal val shadowLarge =
    Shadow(
        color = Color.Black.copy(alpha = 0.25f),
        offset = Offset(0f, 2f),
        blurRadius = 7f,
    )
