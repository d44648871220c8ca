/*
 * Compose pieces for an embedded media player: a progress row with elapsed and total time around a
 * custom-drawn slider, a speed chip that opens a menu of PlaybackSpeed entries, and plain helpers
 * for time text, speed labels and colors. The progress row keeps its own drag state. The slider
 * follows the player's position until the user drags it. When the drag ends, the row reports the
 * chosen position through onSeekTo. The color helpers are pure functions built on Compose Color
 * and Android's ColorUtils.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.mapper.toLabel
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun AudioProgressRow(
    media: StickyMediaState.Available,
    enabled: Boolean,
    onSeekTo: (Duration) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A negative duration is treated as 0. That forces progress to 0, and the enabled check on the
    // slider then turns the slider off.
    val durationMs = media.duration.inWholeMilliseconds.coerceAtLeast(0L)
    // The position is clamped into the known duration, so an overrun never pushes the slider past
    // its end. When durationMs is 0 the position becomes 0.
    val positionMs = media.currentPosition.inWholeMilliseconds.coerceIn(0L, durationMs)
    // Fraction of playback already done, for example 50000 ms of 200000 ms gives 0.25. It is
    // recomputed only when either clamped value changes.
    val progress = remember(durationMs, positionMs) {
        if (durationMs <= 0L) 0f else (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
    }
    // True from the first onValueChange of a drag until onValueChangeFinished. While it is true,
    // position updates from the player do not move the thumb.
    val isSeeking = remember { mutableStateOf(false) }
    val seekProgress = remember { mutableFloatStateOf(progress) }

    // Keyed on isSeeking as well as progress so that, when a drag ends, seekProgress snaps back to
    // the player's progress even if progress did not change meanwhile.
    LaunchedEffect(progress, isSeeking.value) {
        if (!isSeeking.value) {
            seekProgress.floatValue = progress
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // During a drag the left label previews the dragged time rather than the playing time. For
        // example, 0.5 of 200000 ms gives 100000 ms, shown as "01:40".
        PlayerTimeLabel(
            text = formatDuration(
                if (isSeeking.value && durationMs > 0L) {
                    (seekProgress.floatValue * durationMs.toFloat()).roundToLong().milliseconds
                } else {
                    media.currentPosition
                }
            ),
            modifier = Modifier
                .widthIn(min = 44.dp)
                .padding(start = 5.dp)
        )
        // On release, the fraction is turned back into time against this composition's duration,
        // for example 0.25 × 200000 = 50000 ms. isSeeking is cleared after onSeekTo, and the
        // effect then resets the thumb to whatever progress the player reports.
        PlayerSlider(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppTheme.dimensions.space10),
            value = seekProgress.floatValue,
            enabled = enabled && !media.isLoading && durationMs > 0L,
            onValueChange = {
                isSeeking.value = true
                seekProgress.floatValue = it
            },
            onValueChangeFinished = {
                val seekPosition = (durationMs.toFloat() * seekProgress.floatValue).roundToLong().milliseconds
                onSeekTo(seekPosition)
                isSeeking.value = false
            },
        )
        // The right label shows the total length, dimmed and end-aligned.
        PlayerTimeLabel(
            text = formatDuration(media.duration),
            dim = true,
            modifier = Modifier
                .widthIn(min = 44.dp)
                .padding(end = 5.dp)
        )
    }
}

/**
 * Shows speedValue exactly as passed. A tap opens a menu listing every PlaybackSpeed entry in
 * declaration order. Choosing one closes the menu and then calls onSpeedSelect. When enabled is
 * false the chip cannot be opened.
 */
@Composable
fun PlaybackSpeedChip(
    speedValue: String,
    enabled: Boolean,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.sternColorsPalette.txtLight,
    backgroundColor: Color = AppTheme.sternColorsPalette.bgDefault,
) {
    // Menu open state lives only in this chip and is lost when the chip leaves composition.
    val isExpanded = remember { mutableStateOf(false) }
    // The outline uses the given color at 60% alpha, replacing any alpha the caller set.
    val borderColor = color.copy(alpha = 0.6f)

    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .height(32.dp)
                .border(width = 1.dp, borderColor, CircleShape)
                .clip(CircleShape)
                .clickable(
                    enabled = enabled,
                    onClick = { isExpanded.value = true },
                )
                .padding(start = 13.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Text and icon force full opacity, so a translucent color only affects the border.
            SimpleTextView(
                text = speedValue,
                tag = "playbackSpeedValue",
                style = AppTheme.typography.factTypography.interactivePrimarySm,
                color = color.copy(alpha = 1f),
            )
            // The icon has no content description, so accessibility services skip it.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = color.copy(alpha = 1f),
            )
        }

        // The menu is anchored to the surrounding Box and shifted 8 dp upward. Dismissing it only
        // closes it and selects nothing.
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            offset = DpOffset(x = 0.dp, y = (-8).dp),
            shape = RoundedCornerShape(12.dp),
            containerColor = backgroundColor,
        ) {
            PlaybackSpeed.entries.forEach { speedItem ->
                DropdownMenuItem(
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    text = { Text(text = speedItem.toLabel(), color = color) },
                    onClick = { isExpanded.value = false; onSpeedSelect(speedItem) }
                )
            }
        }
    }
}

/**
 * Wraps Material3 Slider with the default range 0 to 1. It replaces the thumb with a 12 dp dot and
 * the track with a 2 dp line, whose filled part tracks the current value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PlayerSlider(
    value: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier,
) {
    val transparent = Color.Transparent
    // The default slider parts stay invisible; thumb and track are drawn by the lambdas below.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.height(18.dp),
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = transparent,
            activeTrackColor = transparent,
            inactiveTrackColor = transparent,
            disabledThumbColor = transparent,
            disabledActiveTrackColor = transparent,
            disabledInactiveTrackColor = transparent,
        ),
        thumb = {
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(AppTheme.sternColorsPalette.txtLight, CircleShape)
            )
        },
        track = { sliderState ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.3f))
            ) {
                // The filled part's width is the slider value used directly as a width fraction,
                // for example 0.25 fills a quarter. This holds only because the range stays at the
                // default 0 to 1.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(sliderState.value)
                        .fillMaxHeight()
                        .background(AppTheme.sternColorsPalette.txtLight)
                )
            }
        },
    )
}

/**
 * The dim flag switches together alignment (end), text style and alpha (0.8). It is used for the
 * total-duration label.
 */
@Composable
private fun PlayerTimeLabel(
    text: String,
    modifier: Modifier,
    dim: Boolean = false,
) {
    SimpleTextView(
        text = text,
        tag = "PlayerTimeLabel",
        modifier = modifier,
        align = if (!dim) TextAlign.Start else TextAlign.End,
        style = if (dim) AppTheme.typography.factTypography.bodyCompactSm else AppTheme.typography.factTypography.bodyCompactSmMedium,
        color = AppTheme.sternColorsPalette.txtLight.copy(alpha = if (dim) 0.8f else 1f)
    )
}

/**
 * Negative durations are shown as "00:00". Minutes are not wrapped into hours, so 75 min 5 s
 * becomes "75:05". Parts of a second are dropped, so 1999 ms shows "00:01".
 */
fun formatDuration(duration: Duration): String {
    val safeDuration = duration.coerceAtLeast(Duration.ZERO)

    return safeDuration.toComponents { minutes, seconds, _ ->
        "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}

/**
 * Normalizes a speed string for display by stripping surrounding spaces and one trailing "x" or
 * "X". For example, " 1.5x " gives "1.5". Blank input, or input that is only an "x", gives "1.0".
 */
internal fun String.asPlaybackSpeedValueLabel(): String {
    val trimmed = trim()
    if (trimmed.isBlank()) return "1.0"
    return trimmed
        .removeSuffix("x")
        .removeSuffix("X")
        .trim()
        .ifBlank { "1.0" }
}

/**
 * Derives a brighter, slightly more saturated color from dominantColor. Luminance is never below
 * 0, so with the default threshold of 0 the fallback is returned only when a caller passes a
 * higher threshold.
 */
fun calculateKickerColor(
    dominantColor: Color,
    fallbackColor: Color = Color.White,
    extremeDarkLuminanceThreshold: Float = 0.0f,
    maxLightness: Float = 0.95f
): Color {
    val luminance = dominantColor.luminance()
    if (luminance < extremeDarkLuminanceThreshold) return fallbackColor

    val hsl = FloatArray(3)
    // ColorUtils fills hue, then saturation and lightness in the range 0 to 1, at indices 0, 1 and
    // 2.
    ColorUtils.colorToHSL(dominantColor.toArgb(), hsl)

    // Saturation +10%, Lightness +50% falls das Array auf Index 1 und 2 basiert
    hsl[1] = (hsl[1] + 0.1f).coerceIn(0f, 1f)
    // Lightness is capped at maxLightness so the result never reaches white. For example, 0.3
    // becomes 0.8, while 0.6 would be 1.1 and is capped at 0.95.
    hsl[2] = (hsl[2] + 0.5f).coerceIn(0f, maxLightness)

    return Color(ColorUtils.HSLToColor(hsl))
}

/**
 * Source-over blend of overlay onto base, one channel at a time. With white base and black overlay
 * at alpha 0.4, each channel is 0 × 0.4 + 1 × 0.6 = 0.6. The result is opaque and base's own alpha
 * is ignored.
 */
fun compositeOver(base: Color, overlay: Color): Color {
    val overlayAlpha = overlay.alpha.coerceIn(0f, 1f)
    return Color(
        red = overlay.red * overlayAlpha + base.red * (1f - overlayAlpha),
        green = overlay.green * overlayAlpha + base.green * (1f - overlayAlpha),
        blue = overlay.blue * overlayAlpha + base.blue * (1f - overlayAlpha),
        alpha = 1f,
    )
}

/**
 * Accepts codes with or without a leading "#", so "FF0000" is parsed as "#FF0000". Null, blank or
 * unparsable codes return fallback instead of throwing.
 */
fun parseColor(code: String?, fallback: Color): Color {
    if (code.isNullOrBlank()) return fallback
    return try {
        Color(android.graphics.Color.parseColor(if (code.startsWith("#")) code else "#$code"))
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
