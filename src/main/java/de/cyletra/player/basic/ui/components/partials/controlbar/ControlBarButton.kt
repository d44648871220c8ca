package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.cyletra.player.basic.ui.components.PlayerUIConstants

/**
 * A Composable function to display a control button in a list of control buttons.
 *
 * This function creates an [IconButton] with a specified [icon] and [contentDescription]. The
 * [onClick] callback is triggered when the button is clicked.
 *
 * @param icon The resource ID of the icon to display in the button.
 * @param modifier The [Modifier] to apply to this button, such as padding, size and etc.
 * @param contentDescription The description of the content for accessibility purposes.
 * @param onClick The lambda to be invoked when the button is clicked.
 */
@Composable
fun ControlBarButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
  // The caller's modifier comes first in the chain, so a size it sets constrains this container
  // size.
  IconButton(
      onClick = onClick,
      modifier = modifier.size(PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE_CONTAINER),
  ) {
    // A null contentDescription leaves the icon unannounced by accessibility services, though the
    // button stays clickable.
    Icon(
        painterResource(icon),
        contentDescription = contentDescription,
    )
  }
}
