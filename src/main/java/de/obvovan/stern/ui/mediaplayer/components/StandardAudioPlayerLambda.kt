/*
 * Lays out the player card in a padded column: a header row, a progress row, then the controls
 * built by StandardAudioPlayerContent. All callbacks and flags are captured at construction and
 * shared between these pieces. onSeek and showProgress reach both the progress row and the
 * controls, while onFallbackClick serves the controls and stands in for a missing primary click in
 * the header.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState

/** Content of the standard audio player card: header, progress and controls. */
class StandardAudioPlayerLambda(
    val mediaState: StickyMediaState.Available,
    val onPrimaryClick: (() -> Unit)?,
    val onFallbackClick: () -> Unit,
    val accentColor: Color,
    val showProgress: Boolean,
    val onSeek: (Float) -> Unit,
    val onSkipClick: () -> Unit,
    val onSecondaryClick: (Float) -> Unit,
) {
    /**
     * The opt-in is required because LocalRippleConfiguration and RippleConfiguration are marked
     * experimental in Material3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null onPrimaryClick falls back to onFallbackClick, so the header always receives a
            // non-null handler.
            val clickHandler = onPrimaryClick ?: onFallbackClick
            StandardHeaderRow(
                mediaState = mediaState,
                onPrimaryClick = clickHandler,
                accentColor = accentColor,
            )
            AudioProgressRow(
                mediaState = mediaState,
                showProgress = showProgress,
                onSeek = onSeek,
                modifier = Modifier.fillMaxWidth(),
            )
            // White ripples for the controls on the dark card
            CompositionLocalProvider(
                LocalRippleConfiguration provides RippleConfiguration(color = Color.White)
            ) {
                // The trailing () invokes the object built here; without it the controls would be
                // constructed but never composed. Because it sits inside the provider, only these
                // controls get white ripples, while the header and progress row keep the
                // surrounding ripple configuration.
                StandardAudioPlayerContent(
                    mediaState = mediaState,
                    onSkipClick = onSkipClick,
                    onSeek = onSeek,
                    onSecondaryClick = onSecondaryClick,
                    onFallbackClick = onFallbackClick,
                    showProgress = showProgress,
                    accentColor = accentColor,
                )()
            }
        }
    }
}
