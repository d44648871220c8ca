package de.cyletra.vp2gen.geoblocking.geoblocking.exception

import de.cyletra.player.core.model.exception.PlayerException

/**
 * Used to indicate no access token could be retrieved and therefor no geo
 * blocking check can be made.
 */
object PlayerGeoBlockingMissingAccessTokenException :
    PlayerException("Could not retrieve access token for geo blocking.")
