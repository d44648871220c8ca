package de.obvovan.stern.ui.common.theme.model

import androidx.compose.foundation.shape.CornerBasedShape

/** Configuration class for the shape token system. */
data class TemplateShapes(
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
)
