package de.cyletra.vp2gen

import de.cyletra.vp2gen.config.PlayerSessionCallback

/**
 * Implemented by the Application that hosts the player; the player core resolves the session
 * callback from it.
 */
interface PlayerApplication : PlayerSessionCallback
