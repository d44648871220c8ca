/*
 * Holds tracking steps as bare Float values from -0.01 to 0.02, so a unit must be attached
 * wherever they are applied.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.runtime.Stable

@Stable
public object LetterSpacings {
    public const val TRACKING_NEGATIVE_1: Float = -0.01f

    public const val TRACKING_0: Float = 0.0f

    public const val TRACKING_1: Float = 0.01f

    public const val TRACKING_2: Float = 0.02f
}
