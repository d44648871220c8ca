/*
 * Signals missing video configuration using a caller-supplied message.
 */
package de.cyletra.player.nielsen.exception

class NielsenMissingVideoConfigException(message: String) :
    NielsenException(message)
