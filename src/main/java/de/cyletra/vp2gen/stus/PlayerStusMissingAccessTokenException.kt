/*
 * Signals that a manifest was fetched without an access token, using a fixed message.
 */
package de.cyletra.vp2gen.stus

class PlayerStusMissingAccessTokenException : PlayerStusException(
    message = "No access token was used to fetch stus manifest. Either an access token is necessary for this resource or the resource does not exist."
)
