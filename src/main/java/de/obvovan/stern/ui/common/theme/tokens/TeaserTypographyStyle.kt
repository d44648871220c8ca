/*
 * Groups the font sizes for teaser heads, kickers, info lines, intros, block and header heads and
 * captions into one value, and provides three ready-made presets named small, medium and large.
 * Each preset fills every slot from the shared FontSizes constants, so the presets differ only in
 * which constant a slot points at. Several slots reuse the same constant; for example, the info
 * sizes reuse the kicker sizes in every preset. Callers pick one preset and read the fields they
 * need.
 */
package de.obvovan.stern.ui.common.theme.tokens

import androidx.compose.ui.unit.TextUnit

/**
 * A plain value holder with nineteen TextUnit slots and no defaults, so each instance must name
 * every size. Being a data class, it gets generated equality and copy, which lets a caller derive
 * a variant from a preset by overriding single slots.
 */
data class TeaserTypographyStyle(
    val teaserStandardLHeadFontSize: TextUnit,
    val teaserStandardMHeadFontSize: TextUnit,
    val teaserListLHeadFontSize: TextUnit,
    val teaserListSHeadFontSize: TextUnit,
    val teaserListXSHeadFontSize: TextUnit,
    val teaserOpulentLHeadFontSize: TextUnit,
    val teaserOpulentMHeadFontSize: TextUnit,
    val teaserKickerMediumFontSize: TextUnit,
    val teaserKickerSmallFontSize: TextUnit,
    val teaserInfoMediumFontSize: TextUnit,
    val teaserInfoSmallFontSize: TextUnit,
    val teaserIntroFontSize: TextUnit,
    val teaserBlockIntroFontSize: TextUnit,
    val teaserBlockHeadFontSize: TextUnit,
    val headerIndexHeadFontSize: TextUnit,
    val headerSubRessortHeadFontSize: TextUnit,
    val teaserBlockOpulentHeadFontSize: TextUnit,
    val teaserEmbedHeadFontSize: TextUnit,
    val fontSizeCaption: TextUnit,
) {
    /**
     * The presets are built once, when the companion is first initialized, and every reader shares
     * them. The caption, standard M head, list S head, opulent M head, kicker, info and block
     * intro slots hold the same constants in all three.
     */
    companion object {
        /**
         * Small preset: the list L head reuses the standard L head constant, the sub-ressort
         * header takes blockHeadLarge, and both the embed head and the list XS head use the intro
         * size.
         */
        val small = TeaserTypographyStyle(
            teaserStandardLHeadFontSize = FontSizes.standardLHeadSmall,
            teaserStandardMHeadFontSize = FontSizes.standardMHead,
            teaserListLHeadFontSize = FontSizes.standardLHeadSmall,
            teaserListSHeadFontSize = FontSizes.listSHead,
            teaserListXSHeadFontSize = FontSizes.intro,
            teaserOpulentLHeadFontSize = FontSizes.blockHeadMedium,
            teaserOpulentMHeadFontSize = FontSizes.standardMHead,
            teaserKickerMediumFontSize = FontSizes.kickerMedium,
            teaserKickerSmallFontSize = FontSizes.kickerSmall,
            teaserInfoMediumFontSize = FontSizes.kickerMedium,
            teaserInfoSmallFontSize = FontSizes.kickerSmall,
            teaserIntroFontSize = FontSizes.intro,
            teaserBlockIntroFontSize = FontSizes.intro,
            teaserBlockHeadFontSize = FontSizes.blockHeadSmall,
            headerIndexHeadFontSize = FontSizes.headerIndexHeadSmall,
            headerSubRessortHeadFontSize = FontSizes.blockHeadLarge,
            teaserBlockOpulentHeadFontSize = FontSizes.headerIndexHeadSmall,
            teaserEmbedHeadFontSize = FontSizes.intro,
            fontSizeCaption = FontSizes.kickerMedium,
        )

        /**
         * Medium preset: the standard L head and the block head both use blockHeadMedium, and this
         * is the only preset whose block opulent head uses blockOpulentHeadMedium.
         */
        val medium = TeaserTypographyStyle(
            teaserStandardLHeadFontSize = FontSizes.blockHeadMedium,
            teaserStandardMHeadFontSize = FontSizes.standardMHead,
            teaserListLHeadFontSize = FontSizes.standardMHead,
            teaserListSHeadFontSize = FontSizes.listSHead,
            teaserListXSHeadFontSize = FontSizes.intro,
            teaserOpulentLHeadFontSize = FontSizes.blockHeadLarge,
            teaserOpulentMHeadFontSize = FontSizes.standardMHead,
            teaserKickerMediumFontSize = FontSizes.kickerMedium,
            teaserKickerSmallFontSize = FontSizes.kickerSmall,
            teaserInfoMediumFontSize = FontSizes.kickerMedium,
            teaserInfoSmallFontSize = FontSizes.kickerSmall,
            teaserIntroFontSize = FontSizes.intro,
            teaserBlockIntroFontSize = FontSizes.intro,
            teaserBlockHeadFontSize = FontSizes.blockHeadMedium,
            headerIndexHeadFontSize = FontSizes.headerIndexHeadMedium,
            headerSubRessortHeadFontSize = FontSizes.headerIndexHeadSmall,
            teaserBlockOpulentHeadFontSize = FontSizes.blockOpulentHeadMedium,
            teaserEmbedHeadFontSize = FontSizes.blockHeadSmall,
            fontSizeCaption = FontSizes.kickerMedium,
        )

        /**
         * Large preset: the only one using listXSHeadLarge and introLarge. The block intro keeps
         * the plain intro size, so it no longer matches the teaser intro here.
         */
        val large = TeaserTypographyStyle(
            teaserStandardLHeadFontSize = FontSizes.blockHeadLarge,
            teaserStandardMHeadFontSize = FontSizes.standardMHead,
            teaserListLHeadFontSize = FontSizes.standardMHead,
            teaserListSHeadFontSize = FontSizes.listSHead,
            teaserListXSHeadFontSize = FontSizes.listXSHeadLarge,
            teaserOpulentLHeadFontSize = FontSizes.blockHeadLarge,
            teaserOpulentMHeadFontSize = FontSizes.standardMHead,
            teaserKickerMediumFontSize = FontSizes.kickerMedium,
            teaserKickerSmallFontSize = FontSizes.kickerSmall,
            teaserInfoMediumFontSize = FontSizes.kickerMedium,
            teaserInfoSmallFontSize = FontSizes.kickerSmall,
            teaserIntroFontSize = FontSizes.introLarge,
            teaserBlockIntroFontSize = FontSizes.intro,
            teaserBlockHeadFontSize = FontSizes.blockHeadLarge,
            headerIndexHeadFontSize = FontSizes.headerIndexHeadLarge,
            headerSubRessortHeadFontSize = FontSizes.headerIndexHeadSmall,
            teaserBlockOpulentHeadFontSize = FontSizes.headerIndexHeadMedium,
            teaserEmbedHeadFontSize = FontSizes.blockHeadMedium,
            fontSizeCaption = FontSizes.kickerMedium,
        )
    }
}
