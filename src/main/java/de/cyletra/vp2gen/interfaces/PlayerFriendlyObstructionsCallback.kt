/*
 * Supplies a map from each view to its PlayerFriendlyObstructionPurpose.
 */
package de.cyletra.vp2gen.interfaces

import android.view.View
import de.cyletra.vp2gen.zenvotor.model.PlayerFriendlyObstructionPurpose

interface PlayerFriendlyObstructionsCallback {
    val friendlyObstructions: Map<View, PlayerFriendlyObstructionPurpose>
}
