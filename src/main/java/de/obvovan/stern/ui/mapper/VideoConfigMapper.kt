/*
 * Builds a player VideoConfig from one media entry, or returns null when the entry has no media
 * URL. The result holds one progressive manifest with a single source at that URL. The stream type
 * is chosen from the media kind, the entry's sub type and the tracking tags.
 */
package de.obvovan.stern.ui.mapper

import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.Tracking

object VideoConfigMapper {
    /**
     * A missing id, duration or headline falls back to "-", -1 or an empty string. Duration is
     * truncated to whole seconds, so 90.9 seconds becomes 90.
     */
    fun createPlaylist(
        media: ContentData.MediaData,
        tracking: Tracking?
    ): VideoConfig? {
        return media.media?.url?.let {
            VideoConfig(
                meta = Meta(
                    id = media.externalId ?: "-",
                    duration = media.media?.duration?.inWholeSeconds ?: -1,
                    title = media.headline ?: "",
                    imageUrl = media.kicker ?: "", // ToDo: remove if not needed on top.
                ),
                manifests = listOf(
                    Manifest(
                        type = ManifestType.Progressive,
                        sources = listOf(
                            Source(
                                url = it,
                            ),
                        ),
                    ),
                ),
                type = when (media.media) {
                    is ContentData.Media.Video -> StreamType.VOD
                    is ContentData.Media.Audio -> {
                        // The checks run in order: a tts sub type wins over any tag, and the
                        // podcast tag wins over the audiobook tag. For example, audio tagged both
                        // podcast and audiostory (eingelesen) becomes PODCAST. Tag matching
                        // ignores case but must match the whole tag. Any other audio becomes
                        // PODCAST, and so does any media that is neither video nor audio.
                        when {
                            media.subType.equals("tts", ignoreCase = true) -> StreamType.TTS
                            tracking?.technicalTags.orEmpty().any { it.equals("podcast", ignoreCase = true)} -> {
                                StreamType.PODCAST
                            }
                            tracking?.technicalTags.orEmpty().any { it.equals("audiostory (eingelesen)", ignoreCase = true) } -> {
                                StreamType.AUDIOBOOK
                            }
                            else -> StreamType.PODCAST
                        }
                    }
                    else -> StreamType.PODCAST
                },
            )
        }
    }
}
