/*
 * Unchecked exception with a fixed message stating that an Activity context is required.
 */
package de.cyletra.vp2gen.exception

class PlayerCoreGlueNoActivityContextFoundException : IllegalStateException(
    "PlayerCoreGlue requires an Activity context to function properly. " +
            "Please ensure that it is initialized with a valid Activity context."
)
