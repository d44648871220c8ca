package de.cyletra.vp2gen

/** Designed to be fired when we have done a bitrate downgrade on an SD resource.
 */
data object AfterSdDowngrade : PlayerEvent
