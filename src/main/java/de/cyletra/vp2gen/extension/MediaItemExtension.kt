/*
 * Returns the ContentMediaTag attached to a media item's local configuration, and throws a config
 * exception naming the media id when the tag is absent or of another type.
 */
package de.cyletra.vp2gen.extension

import com.google.android.exoplayer2.MediaItem
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.vp2gen.core.player.ContentMediaTag

fun MediaItem.contentMediaTag(): ContentMediaTag {
    val tag = localConfiguration?.tag
    if (tag != null && tag is ContentMediaTag) {
        return tag
    }
    throw PlayerConfigException.PlayerConfigMissingContentTagException(mediaId)
}
