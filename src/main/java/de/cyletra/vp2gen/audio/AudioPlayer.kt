package de.cyletra.vp2gen.audio

import de.cyletra.vp2gen.core.FoundationPlayer

/**
 * The player behind the background audio service.
 */
interface AudioPlayer : FoundationPlayer
