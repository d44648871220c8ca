/*
 * A PlayerException with a fixed message for when no activity is available.
 */
package de.cyletra.player.basic.ui.exception

import de.cyletra.player.core.model.exception.PlayerException

internal class PlayerBasicUiNoActivityForNielsenException : PlayerException(
    "Nielsen is enabled but no activity is available",
)
