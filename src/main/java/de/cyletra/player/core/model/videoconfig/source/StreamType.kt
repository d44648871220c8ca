package de.cyletra.player.core.model.videoconfig.source

/**
 * The kind of content a video config plays. Names are read from JSON case-sensitively.
 */
enum class StreamType {
    VOD,
    LIVE_STREAM,
    LIVE_EVENT,
    FAST,
    AD_ONLY,
    AUDIO,
    PODCAST,
    AUDIOBOOK,
    RADIO,
    TTS
}
