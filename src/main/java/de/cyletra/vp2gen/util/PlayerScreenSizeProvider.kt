/*
 * Exposes the screen size as a state flow and as separate pixel height and width values.
 */
package de.cyletra.vp2gen.util

import de.cyletra.vp2gen.model.meta.PlayerScreenSize
import kotlinx.coroutines.flow.StateFlow

interface PlayerScreenSizeProvider {

    val screenSizeFlow: StateFlow<PlayerScreenSize>

    val screenHeight: Int

    val screenWidth: Int
}
