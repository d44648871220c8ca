/*
 * Raised with the HTTP response code when a config request fails.
 */
package de.cyletra.player.nielsen.exception

class NielsenConfigRequestFailedException(
    code: Int
) : NielsenException("Request nielsen config failed. Response-code: $code")
