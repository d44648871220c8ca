package de.cyletra.vp2gen.geoblocking.model

/**
 * Indicates that the playback was not allowed
 */
class PlayerGeoBlockingUnauthorizedException : IllegalStateException("The user is not allowed to watch the requested data.")
