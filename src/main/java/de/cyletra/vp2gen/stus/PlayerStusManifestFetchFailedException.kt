/*
 * Signals a failed manifest fetch; a null message is replaced by one built from origin, error code
 * and response status, each of which may be null.
 */
package de.cyletra.vp2gen.stus

import de.cyletra.vp2gen.error.CoreErrorCode

class PlayerStusManifestFetchFailedException(
    cause: Throwable? = null,
    val errorCode: CoreErrorCode?,
    val origin: String?,
    val responseStatusCode: Int?,
    message: String?,
) : PlayerStusException(
    message = message ?: "Failed to fetch manifest. origin=$origin, errorCode=$errorCode, responseStatusCode=$responseStatusCode",
    cause = cause,
)
