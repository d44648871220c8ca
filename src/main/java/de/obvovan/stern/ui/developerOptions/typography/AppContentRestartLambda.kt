/*
 * Shows one typography entry twice, once under a narrow-width configuration and once under a wide
 * one, so the same style can be compared at both width bounds. The lambda forwards its six
 * arguments unchanged, in the order TypographyListContent passes them: typography, entry, sample
 * text, marquee flag, min config, max config.
 */
package de.obvovan.stern.ui.developerOptions.typography

import android.content.res.Configuration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration

import de.obvovan.stern.ui.common.TypographyEntry
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.FactTypography

/** Default content of a typography list entry. */
internal val defaultTypographyItemContent: @Composable (
    FactTypography,
    TypographyEntry,
    String,
    Boolean,
    Configuration,
    Configuration
) -> Unit = { t, entry, sampleText, forMarqueeUsage, minConfig, maxConfig ->
    DefaultTypographyPreview(t, entry, sampleText, forMarqueeUsage, minConfig, maxConfig)
}

/**
 * Emits two LabeledText rows in sequence, min-width first, then max-width. Both use the same text,
 * label and marquee flag; only the provided LocalConfiguration differs.
 */
@Composable
internal fun DefaultTypographyPreview(
    typography: FactTypography,
    entry: TypographyEntry,
    sampleText: String,
    isMarqueeBasedEntry: Boolean,
    minWidthConfig: Configuration,
    maxWidthConfig: Configuration
) {
    // The style is resolved inside each provider so it reflects the provided configuration.
    CompositionLocalProvider(LocalConfiguration provides minWidthConfig) {
        val styleProvider = entry.styleProvider
        // The palette text colour replaces any colour the provided style carries, so the two rows
        // differ only in what styleProvider returns besides colour.
        val textStyle = styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault)
        val textLabel = entry.name
        val textModifier = Modifier.fillMaxWidth()
        LabeledText(
            text = sampleText,
            textStyle = textStyle,
            textLabel = textLabel,
            forMarqueeUsage = isMarqueeBasedEntry,
            modifier = textModifier
        )
    }
    // This block mirrors the one above; change both together or the two rows stop being
    // comparable.
    CompositionLocalProvider(LocalConfiguration provides maxWidthConfig) {
        val styleProvider = entry.styleProvider
        val textStyle = styleProvider(typography).copy(color = AppTheme.sternColorsPalette.txtDefault)
        val textLabel = entry.name
        val textModifier = Modifier.fillMaxWidth()
        LabeledText(
            text = sampleText,
            textStyle = textStyle,
            textLabel = textLabel,
            forMarqueeUsage = isMarqueeBasedEntry,
            modifier = textModifier
        )
    }
}
