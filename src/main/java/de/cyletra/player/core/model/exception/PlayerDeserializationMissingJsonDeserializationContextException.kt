/*
 * A PlayerException whose fixed message reports a missing JsonDeserializationContext.
 */
package de.cyletra.player.core.model.exception

class PlayerDeserializationMissingJsonDeserializationContextException : PlayerException("The JsonDeserializationContext is null")
