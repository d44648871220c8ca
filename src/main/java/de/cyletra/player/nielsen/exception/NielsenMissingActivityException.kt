/*
 * Carries the playerId of the player whose activity was null.
 */
package de.cyletra.player.nielsen.exception

class NielsenMissingActivityException(
    val playerId: String
) : NielsenException("Activity is null in NielsenHeartbeat. playerId=$playerId")
