/*
 * Draws the top app bar's action buttons into a row: an optional TTS toggle, a share button and a
 * bookmark button, each sized to the theme's rounded button size. A null bookmarked value
 * suppresses every button, while a Boolean value sets the bookmark's checked state. Clicks go
 * straight to the matching AppBarCommands methods.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.buttons.AppTtsButton
import de.obvovan.stern.ui.common.components.buttons.TtsButtonColors
import de.obvovan.stern.ui.common.components.buttons.TtsButtonDefaults
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun RowScope.TopAppBarActions(
    bookmarked: Boolean?,
    appBarCommands: AppBarCommands,
    isPlaying: Boolean = false,
    isTtsEnabled: Boolean = false,
    isTtsVisible: Boolean = false,
    disabledContentColor: Color = AppTheme.sternColorsPalette.txtDefault,
    colors: TtsButtonColors? = TtsButtonDefaults.ttsButtonColors(),
) =
    if (bookmarked == null) {
        // No actions are shown without a bookmark state
    } else {
        // Visibility and enabled state are separate flags, so the TTS button can show while
        // disabled. A null colors falls back to the default TTS colours.
        if (isTtsVisible) {
            // isPlaying and isTtsEnabled default to false, so a caller that only sets isTtsVisible
            // gets an idle, disabled TTS button.
            AppTtsButton(
                isPlaying = isPlaying, onToggleStickyPlayer = appBarCommands::toggleStickyPlayer,
                enabled = isTtsEnabled,
                colors = colors ?: TtsButtonDefaults.ttsButtonColors(),

                modifier = Modifier
                    .size(AppTheme.dimensions.roundedButtonSize),
            )
        }

        // The share icon takes its colour from LocalContentColor, so it matches the surrounding
        // bar; disabledContentColor applies only in the disabled state, and both containers stay
        // transparent.
        AppIconButton(
            modifier =
            Modifier
                .size(AppTheme.dimensions.roundedButtonSize),
            tag = "contentShareButton",
            icon = painterResource(R.drawable.ic_share),
            onClick = appBarCommands::share,
            colors = IconButtonColors(
                contentColor = LocalContentColor.current,
                containerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = disabledContentColor
            ),
            iconSize = AppTheme.dimensions.roundedButtonIconSize,
        )

        // The bookmark command is called through a lambda with no arguments, unlike the method
        // references used for share and the TTS toggle.
        AppBookmarkButton(
            checked = bookmarked,
            { appBarCommands.bookmark() },
            modifier =
            Modifier
                .size(AppTheme.dimensions.roundedButtonSize),
            size = AppTheme.dimensions.roundedButtonSize,
        )
    }
