/*
 * Signals plugin removal, with the message supplied by the caller.
 */
package de.cyletra.player.nielsen.exception

class NielsenPluginRemovedException(message: String): NielsenException(message)
