package de.cyletra.vp2gen.csc.interfaces

import de.cyletra.vp2gen.csc.ConcurrentStreamCheckPlayerError

/**
 * Told when the concurrent stream check refuses or ends the stream.
 */
interface ConcurrentStreamCheckErrorListener {
    fun handleConcurrentStreamError(error: ConcurrentStreamCheckPlayerError)
}
