/*
 * Renders a lead-size embedded audio player whose layout is chosen from the app window's width
 * class. The public entry point computes the lead background color once and installs a white
 * ripple configuration. It then hands the same state, callbacks and color to one of three private
 * layouts. Compact and Medium stack the hero image, titles, optional secondary content and slim
 * player card vertically with different padding and image widths. Expanded puts the titles,
 * secondary content and card in a weighted left column beside the hero image. Playback callbacks
 * reach only the slim card, while the optional click handler reaches only the hero image and the
 * titles.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver as composeCompositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.mediaplayer.R
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.PlayPauseButton
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration

/**
 * Lead-size embedded audio player.
 *
 * Renders a hero square image, the kicker/headline block and a slim player card on a
 * background darkened from [StickyMediaState.Available.backgroundColor].
 *
 * Layout by window width:
 *  - [WindowType.Compact] / [WindowType.Medium]: stacked — image on top, titles and
 *    [secondary] underneath, slim player card at the bottom.
 *  - [WindowType.Expanded]: two columns — titles, [secondary] and player on the left,
 *    hero square on the right.
 *
 * @param media Snapshot of the current media state when an item is loaded.
 * @param isEnabled Enables the progress row and, while not loading, the speed chip.
 * @param onPlayPauseClick Called when the play/pause button is tapped.
 * @param onSeekTo Seeks to the given position of the track.
 * @param onSpeedSelect Handles selection of a playback speed.
 * @param modifier Modifier applied to the full-width root.
 * @param brand Drives the palette used to render the titles.
 * @param onClick Optional click handler for the hero image and the titles.
 * @param secondary Optional content rendered beneath the lead text block.
 */
@Composable
fun LeadEmbeddedAudioPlayer(
    media: StickyMediaState.Available,
    isEnabled: Boolean,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    modifier: Modifier = Modifier,
    kickerAlways: Boolean = false,
    isVisible: Boolean = false,
    brand: PartnerBrand? = null,
    onClick: (() -> Unit)? = null,
    secondary: (@Composable () -> Unit)? = null,
) {
    // The lead background comes from the file-level compositeOver helper, applied to the media
    // color and to black at LEAD_PLAYER_BACKGROUND_TINT_ALPHA (0.3). It is computed once here and
    // passed unchanged to whichever layout is chosen.
    val backgroundColor = compositeOver(
        media.backgroundColor,
        Color.Black.copy(alpha = LEAD_PLAYER_BACKGROUND_TINT_ALPHA)
    )

    Box(modifier = modifier.fillMaxWidth()) {
        val widthInfo = getAppWindowSize().widthInfo
        // RippleConfiguration(Color.White) sets the ripple color for material-ripple clickables
        // anywhere in this subtree, which includes the hero image and titles of every layout.
        val deactivateRipple = RippleConfiguration(Color.White)
        CompositionLocalProvider(
            value = LocalRippleConfiguration provides deactivateRipple
        ) {
            // The background is applied before any padding the layouts append to this modifier, so
            // the tint also fills their padded margins.
            val contentModifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
            // Each branch passes identical arguments and only the layout composable differs, so a
            // new parameter has to be threaded through all three.
            when (widthInfo) {
                WindowType.Compact ->
                    LeadCompact(
                        available = media,
                        kickerAlways = kickerAlways,
                        isVisible = isVisible,
                        brand = brand,
                        isEnabled = isEnabled,
                        onClick = onClick,
                        secondary = secondary,
                        onPlayPauseClick = onPlayPauseClick,
                        onSeekTo = onSeekTo,
                        onSpeedSelect = onSpeedSelect,
                        windowType = widthInfo,
                        backgroundColor = backgroundColor,
                        modifier = contentModifier,
                    )

                WindowType.Medium ->
                    LeadMedium(
                        available = media,
                        kickerAlways = kickerAlways,
                        isVisible = isVisible,
                        brand = brand,
                        isEnabled = isEnabled,
                        onClick = onClick,
                        secondary = secondary,
                        onPlayPauseClick = onPlayPauseClick,
                        onSeekTo = onSeekTo,
                        onSpeedSelect = onSpeedSelect,
                        windowType = widthInfo,
                        backgroundColor = backgroundColor,
                        modifier = contentModifier,
                    )

                WindowType.Expanded ->
                    LeadExpanded(
                        available = media,
                        kickerAlways = kickerAlways,
                        isVisible = isVisible,
                        brand = brand,
                        isEnabled = isEnabled,
                        onClick = onClick,
                        secondary = secondary,
                        onPlayPauseClick = onPlayPauseClick,
                        onSeekTo = onSeekTo,
                        onSpeedSelect = onSpeedSelect,
                        windowType = widthInfo,
                        backgroundColor = backgroundColor,
                        modifier = contentModifier,
                    )
            }
        }
    }
}

/**
 * Stacked layout with space20 side and top padding and a hero image capped at 240dp. Its children
 * are centered horizontally. The column has no bottom padding, so the trailing space40 Spacer is
 * its only bottom margin.
 */
@Composable
private fun LeadCompact(
    available: StickyMediaState.Available,
    kickerAlways: Boolean,
    isVisible: Boolean,
    brand: PartnerBrand?,
    isEnabled: Boolean,
    onClick: (() -> Unit)?,
    secondary: (@Composable () -> Unit)?,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    windowType: WindowType,
    backgroundColor: Color,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = AppTheme.dimensions.space20)
            .padding(top = AppTheme.dimensions.space20),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        LeadHeroImage(image = available.image, width = 240.dp, onClick = onClick)

        LeadHeroTitles(
            kicker = available.kicker,
            headline = available.headline,
            kickerAlways = kickerAlways,
            isVisible = isVisible,
            brand = brand,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.space40),
            onClick = onClick,
            windowType = windowType,
            backgroundColor = backgroundColor,
        )

        // Secondary content and its space10 gap are composed only when provided. The Box stretches
        // it to full width and pins it to the top start, even though the column centers its other
        // children.
        if (secondary != null) {
            Spacer(Modifier.height(AppTheme.dimensions.space10))
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) { secondary() }
        }

        Spacer(Modifier.height(AppTheme.dimensions.space40))
        LeadSlimPlayerCard(
            available = available,
            isEnabled = isEnabled,
            onPlay = onPlayPauseClick,
            onSeekTo = onSeekTo,
            onSpeedSelect = onSpeedSelect,
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 520.dp),
        )
        Spacer(Modifier.height(AppTheme.dimensions.space40))
    }
}

/**
 * Two-column layout in which the weighted column gets whatever Row width is left after the image.
 * Arrangement.spacedBy(space30) also applies on both sides of the space20 Spacer, so the total gap
 * between text and image is 2 × space30 + space20.
 */
@Composable
private fun LeadExpanded(
    available: StickyMediaState.Available,
    kickerAlways: Boolean,
    isVisible: Boolean,
    brand: PartnerBrand?,
    isEnabled: Boolean,
    onClick: (() -> Unit)?,
    secondary: (@Composable () -> Unit)?,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    windowType: WindowType,
    backgroundColor: Color,
    modifier: Modifier,
) {
    val space30 = AppTheme.dimensions.space30
    Row(
        modifier = modifier.padding(
            horizontal = AppTheme.dimensions.contentHorizontalInset,
            vertical = space30
        ),
        horizontalArrangement = Arrangement.spacedBy(space30),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LeadHeroTitles(
                kicker = available.kicker,
                headline = available.headline,
                kickerAlways = kickerAlways,
                isVisible = isVisible,
                brand = brand,
                modifier = Modifier.fillMaxWidth(),
                isCompact = true,
                onClick = onClick,
                windowType = windowType,
                backgroundColor = backgroundColor,
            )

            if (secondary != null) {
                Spacer(Modifier.height(AppTheme.dimensions.space10))
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) { secondary() }
            }

            // A larger space60 gap separates the text block from the card here than the space40
            // used in the stacked layouts.
            Spacer(Modifier.height(AppTheme.dimensions.space60))
            // The card is capped at 400dp and sits at the column's start edge because the column
            // aligns children to Start.
            LeadSlimPlayerCard(
                available = available,
                isEnabled = isEnabled,
                onPlay = onPlayPauseClick,
                onSeekTo = onSeekTo,
                onSpeedSelect = onSpeedSelect,
                modifier = Modifier.widthIn(max = 400.dp),
            )
            Spacer(Modifier.height(AppTheme.dimensions.space20))
        }

        Spacer(Modifier.width(AppTheme.dimensions.space20))

        // The image is at most 280dp wide and is top-aligned with the titles by the Row's vertical
        // alignment.
        LeadHeroImage(
            image = available.image,
            width = 280.dp,
            onClick = onClick
        )
    }
}

/**
 * The clip comes before clickable, so the touch ripple is bounded by the 16dp rounded corners.
 * Without an onClick, no click handling is added at all.
 */
@Composable
private fun LeadHeroImage(image: ContentDataUiModel.Image?, width: Dp, onClick: (() -> Unit)?) {
    val contentModifier = Modifier
        .widthIn(max = width)
        .clip(RoundedCornerShape(IMAGE_CORNER_RADIUS))
        .let {
            if (onClick == null) it else it.clickable { onClick() }
        }
    // A loaded image is requested at a 1:1 ratio with Crop scaling. The fallback drawable keeps
    // its own aspect, limited only by the max width, and its null content description makes
    // accessibility treat it as decorative.
    if (image != null) {
        AppImageView(
            image,
            contentModifier,
            ratio = ImageAspectRatio.AspectRatio.Ratio1X1,
            scale = ContentScale.Crop,
        )
    } else {
        Image(
            painterResource(R.drawable.audio_sticky_player_fallbak_image),
            null,
            contentModifier
        )
    }
}

@Composable
private fun LeadHeroTitles(
    kicker: String?,
    headline: String?,
    kickerAlways: Boolean,
    isVisible: Boolean,
    brand: PartnerBrand?,
    windowType: WindowType,
    backgroundColor: Color,
    modifier: Modifier,
    isCompact: Boolean = false,
    onClick: (() -> Unit)?,
) {
    // The clickable is appended after the caller's modifier, so padding the caller passes in, such
    // as the top gap from the stacked layouts, stays outside the tappable area.
    val clickableModifier = if (onClick != null) modifier.clickable { onClick() } else modifier

    // This when is an expression over a nullable brand, so every PartnerBrand value plus null must
    // map to a palette. Geo and Geolino share one palette, and SternPlus and null both use the
    // stern palette.
    val palette = when (brand) {
        PartnerBrand.Crime -> ColorPalettes.crime(true)
        PartnerBrand.Geo, PartnerBrand.Geolino -> ColorPalettes.geo(true)
        PartnerBrand.Capital -> ColorPalettes.capital(true)
        PartnerBrand.SternPlus -> ColorPalettes.stern(true)
        null -> ColorPalettes.stern(true)
    }

    // Both texts read txtLight inside this provider, which is what lets the brand change their
    // color. Palette reads outside this scope, such as those in the slim player card, are not
    // affected by it.
    CompositionLocalProvider(LocalSternColorsPalette provides palette) {
        Column(modifier = clickableModifier) {
            // A null kicker or headline becomes an empty string, so both Text composables are
            // still emitted.
            Text(
                text = kicker.orEmpty(),
                color = AppTheme.sternColorsPalette.txtLight,
            )
            Text(
                text = headline.orEmpty(),
                color = AppTheme.sternColorsPalette.txtLight,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}


/**
 * Stacked layout like LeadCompact, but with contentHorizontalInset on the sides, a 280dp image cap
 * and only a space20 gap above the titles. With no bottom padding, the trailing space40 Spacer
 * supplies the bottom margin.
 */
@Composable
private fun LeadMedium(
    available: StickyMediaState.Available,
    kickerAlways: Boolean,
    isVisible: Boolean,
    brand: PartnerBrand?,
    isEnabled: Boolean,
    onClick: (() -> Unit)?,
    secondary: (@Composable () -> Unit)?,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    windowType: WindowType,
    backgroundColor: Color,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(
            start = AppTheme.dimensions.contentHorizontalInset,
            top = AppTheme.dimensions.space20,
            end = AppTheme.dimensions.contentHorizontalInset,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        LeadHeroImage(image = available.image, width = 280.dp, onClick = onClick)

        LeadHeroTitles(
            kicker = available.kicker,
            headline = available.headline,
            kickerAlways = kickerAlways,
            isVisible = isVisible,
            brand = brand,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.space20),
            onClick = onClick,
            windowType = windowType,
            backgroundColor = backgroundColor,
        )

        if (secondary != null) {
            Spacer(Modifier.height(AppTheme.dimensions.space10))
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) { secondary() }
        }

        Spacer(Modifier.height(AppTheme.dimensions.space40))
        LeadSlimPlayerCard(
            available = available,
            isEnabled = isEnabled,
            onPlay = onPlayPauseClick,
            onSeekTo = onSeekTo,
            onSpeedSelect = onSpeedSelect,
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 560.dp),
        )
        Spacer(Modifier.height(AppTheme.dimensions.space40))
    }
}

/**
 * Slim player card rendered as a rounded, shadowed and bordered strip: play/pause,
 * progress row and the current playback speed chip.
 *
 * The card fill is derived from [StickyMediaState.Available.backgroundColor].
 * [onPlay] is wired to the play/pause button, [onSeekTo] to the progress row and
 * [onSpeedSelect] to the speed chip.
 */
@Composable
private fun LeadSlimPlayerCard(
    available: StickyMediaState.Available,
    isEnabled: Boolean,
    onPlay: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    modifier: Modifier,
) {
    // Compose's compositeOver draws the receiver on top, so in tintedBackground an opaque media
    // color comes back unchanged. The 3% tint only shows through a translucent media color; for
    // example, media alpha 0.5 gives a result alpha of 0.5 + 0.03 × 0.5 = 0.515.
    val shape = RoundedCornerShape(CARD_CORNER_RADIUS)
    // Media accent laid over a faint light-text tint; the border is derived from it
    // with translucent white.
    val tintedBackground = available.backgroundColor
        .composeCompositeOver(AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.03f))
    val border = compositeOver(tintedBackground, Color.White.copy(alpha = 0.15f))

    // The shadow uses clip = false and comes before clip(shape), so it draws outside the card
    // while the background, border and content are clipped to the 8dp corners. The space15 padding
    // comes after the border, so the content sits inside it.
    Box(
        modifier = modifier
            .shadow(
                elevation = CARD_SHADOW_ELEVATION,
                shape = shape,
                clip = false,
                ambientColor = Color(0x14111111),
                spotColor = Color(0x14111111)
            )
            .clip(shape)
            .background(tintedBackground)
            .border(width = 1.dp, color = border, shape = shape)
            .padding(
                horizontal = AppTheme.dimensions.space15,
                vertical = AppTheme.dimensions.space15
            )
    ) {
        // Left to right, the row holds a fixed 44dp play button box, the weighted progress row
        // taking all remaining width, and the speed chip at its own size.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(PLAY_BUTTON_CORNER_RADIUS))
                    .background(Color.White.copy(alpha = 0.03f)),
                contentAlignment = Alignment.Center,
            ) {
                // A 22dp icon sits in a 44dp touch target that matches the rounded box around it.
                // The lambda only forwards to onPlay.
                PlayPauseButton(
                    isPlaying = available.isPlaying,
                    onPlayPauseClick = { onPlay() },
                    size = 22.dp,
                    modifier = Modifier.size(44.dp),
                )
            }
            Spacer(Modifier.size(AppTheme.dimensions.space10))
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The progress row is gated by isEnabled alone, while the speed chip below is also
                // disabled whenever available.isLoading is true.
                AudioProgressRow(
                    available,
                    isEnabled,
                    onSeekTo,
                    Modifier.fillMaxWidth(),
                )
            }
            Spacer(Modifier.size(AppTheme.dimensions.space10))
            PlaybackSpeedChip(
                speedValue = available.speed.asPlaybackSpeedValueLabel(),
                enabled = isEnabled && available.isLoading.not(),
                onSpeedSelect = onSpeedSelect,
                color = AppTheme.sternColorsPalette.txtLight,
                backgroundColor = tintedBackground.composeCompositeOver(AppTheme.sternColorsPalette.bgDefault),
            )
        }
    }
}

/**
 * Alpha of the black layer that the entry point combines with the media color to form the lead
 * background.
 */
const val LEAD_PLAYER_BACKGROUND_TINT_ALPHA = 0.3f
/**
 * Corner radii of the hero image, the card and the play button box, plus the card's shadow
 * elevation.
 */
private val IMAGE_CORNER_RADIUS = 16.dp
private val CARD_CORNER_RADIUS = 8.dp
private val CARD_SHADOW_ELEVATION = 12.dp
private val PLAY_BUTTON_CORNER_RADIUS = 2.dp
