/*
 * Holds fixed text sizes in sp as read-only values on a single object marked @Stable for Compose,
 * with no size computed from another. Compose scales sp values by the user's font size setting. A
 * numbered scale from 12 to 64 sp sits beside named teaser and header sizes from 12 to 44 sp.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font size tokens. TypographyStyle and TeaserTypographyStyle point their roles at these; the
 * fontSize* entries form the global scale, the others are the teaser and header sizes.
 */
@Stable
public object FontSizes {
    /**
     * The scale runs 12, 14, 16, 18, 20, 24, 28, 32, 40, 48, 64 sp; there is no 4Xl or 7Xl, so the
     * suffix number is not a step count.
     */
    public val fontSizeXs: TextUnit = 12.sp

    public val fontSizeSm: TextUnit = 14.sp

    public val fontSizeBase: TextUnit = 16.sp

    public val fontSizeMd: TextUnit = 18.sp

    public val fontSizeLg: TextUnit = 20.sp

    public val fontSizeXl: TextUnit = 24.sp

    public val fontSize2Xl: TextUnit = 28.sp

    public val fontSize3Xl: TextUnit = 32.sp

    public val fontSize5Xl: TextUnit = 40.sp

    public val fontSize6Xl: TextUnit = 48.sp

    public val fontSize8Xl: TextUnit = 64.sp

    /**
     * kickerSmall, kickerMedium, intro and introLarge equal fontSizeXs, Sm, Base and Md but are
     * separate vals, so changing a scale entry leaves them unchanged.
     */
    public val kickerSmall: TextUnit = 12.sp

    public val kickerMedium: TextUnit = 14.sp

    public val intro: TextUnit = 16.sp

    public val introLarge: TextUnit = 18.sp

    public val listSHead: TextUnit = 17.sp

    public val listXSHeadLarge: TextUnit = 18.sp

    public val standardMHead: TextUnit = 20.sp

    public val standardLHeadSmall: TextUnit = 22.sp

    /**
     * Same 22 sp as standardLHeadSmall, kept as its own value.
     */
    public val blockHeadSmall: TextUnit = 22.sp

    public val blockHeadMedium: TextUnit = 26.sp

    public val blockHeadLarge: TextUnit = 30.sp

    public val blockOpulentHeadMedium: TextUnit = 34.sp

    public val headerIndexHeadSmall: TextUnit = 28.sp

    public val headerIndexHeadMedium: TextUnit = 36.sp

    public val headerIndexHeadLarge: TextUnit = 44.sp
}
