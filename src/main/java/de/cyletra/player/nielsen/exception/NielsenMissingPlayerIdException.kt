package de.cyletra.player.nielsen.exception

/**
 * Reported when Nielsen must start again but no player id was seen at INIT.
 */
class NielsenMissingPlayerIdException : NielsenException("No player id known for re-initialising Nielsen.")
