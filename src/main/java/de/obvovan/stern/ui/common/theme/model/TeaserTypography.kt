/*
 * Builds every text style a teaser or teaser group header uses from the font sizes in one
 * TeaserTypographyStyle, then groups them into TeaserTypographyConfig bundles of headline, kicker,
 * intro and info. Each style derives its line height and letter spacing by scaling its own font
 * size, so only the sizes come from outside. All styles and bundles are built once, when the
 * object is created, and several bundles share the same style instances. Callers choose a bundle
 * with byTeaserType or byTeaserGroupHeaderType, which return these prebuilt objects rather than
 * building new ones.
 */
package de.obvovan.stern.ui.common.theme.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.times
import de.obvovan.stern.ui.common.theme.tokens.FontWeights
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyStyle
import de.obvovan.stern.ui.common.theme.tokens.FactFamily
import de.obvovan.stern.ui.entities.TeaserGroupHeaderType
import de.obvovan.stern.ui.entities.TeaserType

/**
 * Data class equality and hashing depend only on style, since the derived styles are private body
 * properties and not constructor parameters. Every size is multiplied during construction, and
 * Compose's TextUnit arithmetic throws for TextUnit.Unspecified, so every size this class reads
 * must be specified.
 */
data class TeaserTypography(
  val style: TeaserTypographyStyle
) {
  /**
   * Line height is 1.2 times the font size and letter spacing 0.02 times it, both in the font
   * size's unit: a 32.sp size gives 38.4.sp line height and 0.64.sp spacing. The shadow is black
   * at 25% alpha, shifted 2 pixels down with a 7 pixel blur.
   */
  private val opulentHeadlineLarge = TextStyle(
    fontSize = style.teaserOpulentLHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserOpulentLHeadFontSize * 1.2f,
    letterSpacing = 0.02f * style.teaserOpulentLHeadFontSize,
    shadow = Shadow(
      color = Color.Black.copy(alpha = 0.25f),
      offset = Offset(0F, 2.0F),
      blurRadius = 7.0f,
    ),
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * This is the only style here with a balanced line break strategy, which evens out line lengths
   * in a wrapped headline. It has no shadow, unlike the large opulent headline.
   */
  private val opulentHeadlineMedium = TextStyle(
    lineBreak = LineBreak.Paragraph.copy(
      strategy = LineBreak.Strategy.Balanced
    ),
    fontSize = style.teaserOpulentMHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserOpulentMHeadFontSize * 1.2f,
    letterSpacing = 0.005f * style.teaserOpulentMHeadFontSize,

    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val standardHeadlineLarge = TextStyle(
    fontSize = style.teaserStandardLHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    letterSpacing = 0.005f * style.teaserStandardLHeadFontSize,
    lineHeight = style.teaserStandardLHeadFontSize * 1.2f,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * This uses a 1.3 line height factor where the large standard headline uses 1.2, so a 20.sp size
   * gives 26.sp.
   */
  private val standardHeadlineMedium = TextStyle(
    fontSize = style.teaserStandardMHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    letterSpacing = 0.005f * style.teaserStandardMHeadFontSize,
    lineHeight = style.teaserStandardMHeadFontSize * 1.3f,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * includeFontPadding set to true keeps Android's extra font padding above and below the text,
   * which every style here also sets.
   */
  private val kickerSmall = TextStyle(
    fontSize = style.teaserKickerSmallFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserKickerSmallFontSize * 1.2f,
    letterSpacing = 0.02f * style.teaserKickerSmallFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * This has the same size and line height as kickerSmall but slightly tighter spacing (0.015
   * instead of 0.02), and it adds a softer shadow: 1 pixel down with a 4 pixel blur.
   */
  private val kickerSmallShadow = TextStyle(
    fontSize = style.teaserKickerSmallFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserKickerSmallFontSize * 1.2f,
    letterSpacing = 0.015f * style.teaserKickerSmallFontSize,
    shadow = Shadow(
      color = Color.Black.copy(alpha = 0.25f),
      offset = Offset(0.0f, 1.0f),
      blurRadius = 4.0f,
    ),
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val kickerMedium = TextStyle(
    fontSize = style.teaserKickerMediumFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserKickerMediumFontSize * 1.2f,
    letterSpacing = 0.015f * style.teaserKickerMediumFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * This is kickerMedium plus the 1 pixel, 4 pixel blur shadow. It serves as the kicker of the
   * large opulent bundle.
   */
  private val kickerMediumInverse = TextStyle(
    fontSize = style.teaserKickerMediumFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserKickerMediumFontSize * 1.2f,
    letterSpacing = 0.015f * style.teaserKickerMediumFontSize,
    shadow = Shadow(
      color = Color.Black.copy(alpha = 0.25f),
      offset = Offset(0F, 1.0F),
      blurRadius = 4.0f,
    ),
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * The three list headline sizes share the 1.3 line height and 0.015 spacing factors, so only the
   * font size tells them apart.
   */
  private val listHeadlineLarge = TextStyle(
    fontSize = style.teaserListLHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserListLHeadFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserListLHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val listHeadlineSmall = TextStyle(
    fontSize = style.teaserListSHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserListSHeadFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserListSHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val listHeadlineExtraSmall = TextStyle(
    fontSize = style.teaserListXSHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserListXSHeadFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserListXSHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * This is the only intro style with a shadow. Both opulent bundles use it, and every other
   * bundle except the group headers uses bulletIntroStandard.
   */
  private val bulletIntroLarge = TextStyle(
    fontSize = style.teaserIntroFontSize,
    fontWeight = FontWeights.normal,
    fontFamily = FactFamily,
    lineHeight = style.teaserIntroFontSize * 1.5f,
    letterSpacing = 0.015f * style.teaserIntroFontSize,
    shadow = Shadow(
      color = Color.Black.copy(alpha = 0.25f),
      offset = Offset(0.0f, 1.0f),
      blurRadius = 4.0f,
    ),
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val bulletIntroStandard = TextStyle(
    fontSize = style.teaserIntroFontSize,
    fontWeight = FontWeights.normal,
    fontFamily = FactFamily,
    lineHeight = style.teaserIntroFontSize * 1.5f,
    letterSpacing = 0.015f * style.teaserIntroFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * The info styles use normal weight and a 1.3 line height factor, so a 12.sp size gives 15.6.sp.
   */
  private val infoMedium = TextStyle(
    fontSize = style.teaserInfoMediumFontSize,
    fontWeight = FontWeights.normal,
    fontFamily = FactFamily,
    lineHeight = style.teaserInfoMediumFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserInfoMediumFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val infoSmall = TextStyle(
    fontSize = style.teaserInfoSmallFontSize,
    fontWeight = FontWeights.normal,
    fontFamily = FactFamily,
    lineHeight = style.teaserInfoSmallFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserInfoSmallFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * A 1.5 line height factor gives the group header intro generous spacing: a 16.sp size gives
   * 24.sp.
   */
  private val blockIntro = TextStyle(
    fontSize = style.teaserBlockIntroFontSize,
    fontWeight = FontWeights.normal,
    fontFamily = FactFamily,
    lineHeight = style.teaserBlockIntroFontSize * 1.5f,
    letterSpacing = 0.005f * style.teaserBlockIntroFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val blockHeadline = TextStyle(
    fontSize = style.teaserBlockHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserBlockHeadFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserBlockHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * Both group header bundles pair their headline with blockIntro and kickerMedium, and only the
   * large one uses this headline.
   */
  private val headerIndexHeadline = TextStyle(
    fontSize = style.headerIndexHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.headerIndexHeadFontSize * 1.3f,
    letterSpacing = 0.02f * style.headerIndexHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val headerSubRessortHeadline = TextStyle(
    fontSize = style.headerSubRessortHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.headerSubRessortHeadFontSize * 1.2f,
    letterSpacing = 0.005f * style.headerSubRessortHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * Line height equals the font size, with no factor, so wrapped lines sit as close as the font
   * allows.
   */
  private val blockOpulentHeadline = TextStyle(
    fontSize = style.teaserBlockOpulentHeadFontSize,
    fontWeight = FontWeights.extraBoldCompressed,
    fontFamily = FactFamily,
    lineHeight = style.teaserBlockOpulentHeadFontSize,
    letterSpacing = 0.015f * style.teaserBlockOpulentHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  private val embedHeadline = TextStyle(
    fontSize = style.teaserEmbedHeadFontSize,
    fontWeight = FontWeights.bold,
    fontFamily = FactFamily,
    lineHeight = style.teaserEmbedHeadFontSize * 1.3f,
    letterSpacing = 0.015f * style.teaserEmbedHeadFontSize,
    platformStyle = PlatformTextStyle(
      includeFontPadding = true,
    )
  )

  /**
   * The opulent bundles are the only ones whose kicker carries a shadow, and both use the shadowed
   * intro.
   */
  private val opulentLargeConfig = TeaserTypographyConfig(
    headline = opulentHeadlineLarge,
    kicker = kickerMediumInverse,
    intro = bulletIntroLarge,
    info = infoMedium
  )

  private val opulentMediumConfig = TeaserTypographyConfig(
    headline = opulentHeadlineMedium,
    kicker = kickerSmallShadow,
    intro = bulletIntroLarge,
    info = infoMedium
  )

  /**
   * The extra small and small bundles differ only in headline size and share kickerSmall,
   * bulletIntroStandard and infoSmall.
   */
  private val standardExtraSmallConfig = TeaserTypographyConfig(
    headline = listHeadlineExtraSmall,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoSmall
  )

  private val standardSmallConfig = TeaserTypographyConfig(
    headline = listHeadlineSmall,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoSmall
  )

  /**
   * Medium and large standard bundles move up to infoMedium, and only the large one also moves its
   * kicker to kickerMedium.
   */
  private val standardMediumConfig = TeaserTypographyConfig(
    headline = standardHeadlineMedium,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoMedium
  )

  private val standardLargeConfig = TeaserTypographyConfig(
    headline = standardHeadlineLarge,
    kicker = kickerMedium,
    intro = bulletIntroStandard,
    info = infoMedium
  )

  /**
   * This pairs the largest list headline with medium info text, while the small list sizes pair
   * with infoSmall.
   */
  private val listConfig = TeaserTypographyConfig(
    headline = listHeadlineLarge,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoMedium
  )

  /**
   * The contents match standardSmallConfig, but this is a separate instance that byTeaserType
   * returns for both Plaintext and TextCard.
   */
  private val plaintextConfig = TeaserTypographyConfig(
    headline = listHeadlineSmall,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoSmall
  )

  private val defaultGroupHeaderConfig = TeaserTypographyConfig(
    headline = blockHeadline,
    kicker = kickerMedium,
    intro = blockIntro,
    info = infoMedium
  )

  private val largeGroupHeaderConfig = TeaserTypographyConfig(
    headline = headerIndexHeadline,
    kicker = kickerMedium,
    intro = blockIntro,
    info = infoMedium
  )

  /**
   * The embed bundle pairs its own headline size with the small kicker and info styles.
   */
  private val embedConfig = TeaserTypographyConfig(
    headline = embedHeadline,
    kicker = kickerSmall,
    intro = bulletIntroStandard,
    info = infoSmall
  )

  /**
   * The when has no else branch, so the compiler requires every TeaserType case to be listed, and
   * a new case must be given a bundle here before the code builds. Each call returns one of the
   * prebuilt bundles, so repeated calls for the same type yield the same instance.
   */
  fun byTeaserType(tt: TeaserType) = when (tt) {
    TeaserType.StandardExtraSmall -> standardExtraSmallConfig
    TeaserType.StandardSmall -> standardSmallConfig
    TeaserType.StandardMedium -> standardMediumConfig
    TeaserType.List -> listConfig
    TeaserType.Plaintext -> plaintextConfig
    TeaserType.StandardLarge -> standardLargeConfig
    TeaserType.Embed -> embedConfig
    TeaserType.OpulentMedium -> opulentMediumConfig
    TeaserType.OpulentLarge -> opulentLargeConfig
    // TextCard reuses the plaintext bundle and has no bundle of its own.
    TeaserType.TextCard -> plaintextConfig
  }

  /**
   * Unlike byTeaserType, this falls back to the default bundle for every header type except Large,
   * so a new header type quietly gets the default styling.
   */
  fun byTeaserGroupHeaderType(teaserGroupHeaderType: TeaserGroupHeaderType) =
    when (teaserGroupHeaderType) {
      TeaserGroupHeaderType.Large -> largeGroupHeaderConfig
      else -> defaultGroupHeaderConfig
    }

}
