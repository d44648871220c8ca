/*
 * A single shared instance with a fixed message; it carries no state.
 */
package de.cyletra.player.nielsen.exception

object NielsenNoConnectionException :
    NielsenException("isConnected is null in PlayerNielsenConfigController.")
