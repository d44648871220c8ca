/*
 * PlayerException with a fixed message for a null JsonDeserializationContext.
 */
package de.cyletra.vp2gen.exception

class PlayerDeserializationMissingJsonDeserializationContextException :
    PlayerException("The JsonDeserializationContext is null")
