/*
 * A PlayerException with a fixed message for when the core glue is inactive.
 */
package de.cyletra.player.basic.ui.exception

import de.cyletra.player.core.model.exception.PlayerException

internal class PlayerBasicUIGlueDestroyedException : PlayerException(
    "PlayerCoreGlue is destroyed but expected to be active at this moment.",
)
