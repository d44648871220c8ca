package de.cyletra.vp2gen.webvtt

import kotlinx.coroutines.flow.Flow

/**
 * Seek thumbnails of the current content, read from its WebVTT thumbnail track.
 */
interface PlayerThumbnailProvider {
    suspend fun fetchThumbnails(): List<PlayerThumbnail>
    fun getThumbnailFlow(): Flow<List<PlayerThumbnail>>
}
