/*
 * Builds the three template shapes and wraps them into the app's shape set.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.theme.model.AppShapes
import de.obvovan.stern.ui.common.theme.model.TemplateShapes

/**
 * RoundedCornerShape reads an Int as a percent, so the large shape rounds each corner by half of
 * its shorter side, while small and medium use fixed 8 and 26 dp radii.
 */
public val templateShapeTokens: TemplateShapes = TemplateShapes(small = RoundedCornerShape(8.dp), medium = RoundedCornerShape(26.dp), large = RoundedCornerShape(50))

public val shapeTokens: AppShapes = AppShapes(template = templateShapeTokens)
