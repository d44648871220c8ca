/*
 * Names the font weights used by typography: numbered Fw tokens hold the values, and light,
 * normal, medium, bold and extraBold point at them, so several names share one weight.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.font.FontWeight

@Stable
public object FontWeights {
    public val fontWeightFw1: FontWeight = FontWeight(400)

    public val fontWeightFw2: FontWeight = FontWeight(500)

    public val fontWeightFw3: FontWeight = FontWeight(700)

    /**
     * Same weight as fontWeightFw3, 700, so Fw4 and bold cannot be told apart.
     */
    public val fontWeightFw4: FontWeight = fontWeightFw3

    public val fontWeightFw5: FontWeight = FontWeight(800)

    // One step above fontWeightFw5, so it differs from every standard weight
    public val extraBoldCompressed: FontWeight = FontWeight(fontWeightFw5.weight + 1)

    public val light: FontWeight = FontWeight(300)

    public val normal: FontWeight = fontWeightFw1

    public val medium: FontWeight = fontWeightFw2

    public val bold: FontWeight = fontWeightFw3

    public val extraBold: FontWeight = fontWeightFw5
}
