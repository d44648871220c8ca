package de.cyletra.vp2gen.exception

/**
 * Pass the underlying failure as cause to keep its stack trace.
 */
class PlayerManifestTransformationException(message: String, cause: Throwable? = null) :
    PlayerException(message, cause)
