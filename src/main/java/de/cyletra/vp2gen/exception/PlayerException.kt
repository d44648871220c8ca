/*
 * Deprecated aliases re-export the core model exception types under this package's names, so
 * existing imports still compile but raise a deprecation warning. A typealias creates no new
 * class, so throwing or catching through either name uses the same type.
 */
package de.cyletra.vp2gen.exception

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.MaxParallelStreamsException instead.")
typealias MaxParallelStreamsException = de.cyletra.player.core.model.exception.MaxParallelStreamsException

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException instead.")
typealias PlayerConfigNotInitializedException = de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerDecoderInitializationException instead.")
typealias PlayerDecoderInitializationException = de.cyletra.player.core.model.exception.PlayerDecoderInitializationException

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerDeserializationException instead.")
typealias PlayerDeserializationException = de.cyletra.player.core.model.exception.PlayerDeserializationException

/**
 * The target name is wrapped onto a second line, but the alias behaves like the one-line aliases.
 */
@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerDeserializationMissingJsonDeserializationContextException instead.")
typealias PlayerDeserializationMissingJsonDeserializationContextException =
        de.cyletra.player.core.model.exception.PlayerDeserializationMissingJsonDeserializationContextException

/**
 * The speed, video config and Zenvotor exceptions in this package extend the same core type, so
 * catching through this alias also catches them.
 */
@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerException instead.")
typealias PlayerException = de.cyletra.player.core.model.exception.PlayerException

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerUserConfigNotInitializedException instead.")
typealias PlayerUserConfigNotInitializedException = de.cyletra.player.core.model.exception.PlayerUserConfigNotInitializedException
