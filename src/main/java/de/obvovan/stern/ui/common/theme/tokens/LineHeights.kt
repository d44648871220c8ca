/*
 * Holds line height multipliers as bare Float values, and each name suffix is the value times 100,
 * so LINE_HEIGHT_LH130 is 1.3f.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.runtime.Stable

@Stable
public object LineHeights {
    public const val LINE_HEIGHT_LH100: Float = 1.0f

    public const val LINE_HEIGHT_LH120: Float = 1.2f

    public const val LINE_HEIGHT_LH130: Float = 1.3f

    public const val LINE_HEIGHT_LH150: Float = 1.5f

    public const val LINE_HEIGHT_LH160: Float = 1.6f
}
