/*
 * Renders the player's error screen from either a core error or a plain message, with an optional
 * error code and retry button. The PlayerCoreError overload turns the error into a message, a code
 * and a retry callback, then delegates to the plain overload, which draws them. A null message
 * falls back to a string resource, and the retry callback is dropped for errors that are not
 * recoverable.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.vp2gen.error.PlayerCoreError

@Composable
fun PlayerUIErrorView(
    playerCoreError: PlayerCoreError,
    onRetry: (() -> Unit)? = null,
) {
    val noErrorMessageFallback = stringResource(id = R.string.foundation_player_error_unknown)
    // Keyed only on the error, so the fallback text is captured when a given error first composes
    // and is not refreshed on later recompositions with that same error.
    val errorMessage = remember(playerCoreError) { mutableStateOf(playerCoreError.coreErrorCode.errorMessage ?: noErrorMessageFallback) }
    // The code is a non-null Int, so this path always shows the error-code line in the plain
    // overload.
    val errorCode = remember(playerCoreError) { mutableIntStateOf(playerCoreError.coreErrorCode.errorCode) }
    // Retry is only offered for recoverable errors
    val newOnRetry = remember(playerCoreError, onRetry) {
        mutableStateOf(if (playerCoreError.coreErrorCode.recoverable) onRetry else null)
    }

    // Reading .value and .intValue here makes this call recompose when the remembered states
    // change.
    PlayerUIErrorView(
        errorMessage = errorMessage.value,
        errorCode = errorCode.intValue,
        onRetry = newOnRetry.value,
    )
}

@Composable
fun PlayerUIErrorView(
    errorMessage: String,
    errorCode: Int? = null,
    onRetry: (() -> Unit)? = null,
) {
    // The outer column fills the screen on black and centers everything; the test tag lets UI
    // tests find the error screen.
    Column(
        modifier = Modifier
            .testTag(PlayerUIConstants.Test.ERROR_VIEW_CONTAINER)
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column keeps the message and code stacked together, so the retry button sits
        // below them as one group.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = errorMessage,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // The code line appears only when a code is given, so message-only callers such as the
            // default null argument get no code row.
            if (errorCode != null) {
                Text(
                    text = stringResource(id = R.string.basic_ui_player_error_view_error_code, errorCode),
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }

        // The button exists only with a callback; for core errors that means the error is
        // recoverable and the caller passed onRetry.
        if (onRetry != null) {
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .testTag(PlayerUIConstants.Test.ERROR_BTN_RETRY)
                    .padding(top = 40.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.3f)),
            ) {
            }
        }
    }
}
