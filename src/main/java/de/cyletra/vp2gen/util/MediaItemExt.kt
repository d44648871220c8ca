/*
 * Reads the local-configuration tag of a MediaItem to classify it as content and to look up its
 * livestream flag.
 */
package de.cyletra.vp2gen.util

import com.google.android.exoplayer2.MediaItem
import de.cyletra.vp2gen.core.player.ContentMediaTag

fun MediaItem.isContent(): Boolean {
    val tag = this.localConfiguration?.tag

    return tag is ContentMediaTag
}

fun MediaItem.isLiveStream(): Boolean? {
    val tag = this.localConfiguration?.tag
    val item = (tag as? ContentMediaTag)?.playlistItem

    // Returns null, not false, when the tag, playlist item or video config is missing.
    return item?.videoConfig?.isLivestream
}
