/*
 * Supplies the media session with notification content for audio: a title, a description, a
 * deep-link PendingIntent and an icon. prepareMediaInformation must run before the session calls
 * getMediaSessionConfig. It stores the content id and loads the artwork into Coil's memory cache,
 * both keyed by videoConfig.meta.id, and getMediaSessionConfig only reads them back. Because the
 * class is a @Singleton, contentIds is shared by everything played.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.model.MediaSessionConfig
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.obvovan.stern.functionality.mediaplayer.R
import de.obvovan.stern.functionality.shared.navigation.deeplink.NavigationConstants
import de.obvovan.stern.ui.common.components.image.SizeAwareImageRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FoundationPlayerSessionCallback @Inject constructor(
    internal val application: Application,
) : PlayerMediaSessionCallback {

    /**
     * Maps videoConfig.meta.id to the content id used in the deep link; a repeat id overwrites its
     * entry, and entries are never removed.
     */
    private val contentIds = mutableMapOf<String, String>()
    /**
     * Built only on first use, when no cached artwork is found, and scaled to the same 400 by 400
     * pixels as fetched images.
     */
    private val fallbackBitmap = lazy {
        ContextCompat.getDrawable(application, R.drawable.audio_notification_fallback_image)!!
            .toBitmap(AUDIO_NOTIFICATION_IMAGE_SIZE, AUDIO_NOTIFICATION_IMAGE_SIZE)
    }

    override fun getMediaSessionConfig(
        videoConfig: VideoConfig,
    ): MediaSessionConfig = MediaSessionConfig(
        contentTitle = when (videoConfig.meta.title.isEmpty()) {
            // An empty title yields the fallback headline; any other title is formatted into the
            // prefix string.
            true -> application.getString(R.string.audio_headline_stern_fallback)
            false -> application.getString(R.string.audio_headline_stern_prefix, videoConfig.meta.title)
        },
        contentText = videoConfig.meta.description,
        contentIntent = application.packageManager.getLaunchIntentForPackage(
            application.packageName,
        )?.apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            data = Uri.Builder().apply {
                scheme(NavigationConstants.SCHEME_SELLEZA)
                authority(NavigationConstants.CURRENT)
                appendQueryParameter(NavigationConstants.PARAM_CONTENT, contentIds[videoConfig.meta.id])
            }.build()
        }.let { intent ->
            PendingIntent.getActivity(
                application,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        },
        icon = Coil.imageLoader(application).memoryCache?.get(MemoryCache.Key(videoConfig.meta.id))?.bitmap
            ?: fallbackBitmap.value,
    )

    override fun isMediaStyleNotificationEnabled(): Boolean =
        super.isMediaStyleNotificationEnabled()

    suspend fun prepareMediaInformation(
        contentId: String?,
        videoConfig: VideoConfig,
        imageUrl: SizeAwareImageRequest?,
    ) {
        contentIds[videoConfig.meta.id] = contentId.orEmpty()
        // Without an image request only the content id is stored, and the notification uses the
        // bundled fallback image.
        imageUrl ?: return
        Coil.imageLoader(application).execute(
            ImageRequest.Builder(
                application,
            ).apply {
                data(imageUrl)
                memoryCachePolicy(CachePolicy.ENABLED)
                diskCachePolicy(CachePolicy.DISABLED)
                // Caching only in memory, under meta.id, is what lets getMediaSessionConfig look
                // up the bitmap synchronously.
                memoryCacheKey(videoConfig.meta.id)
                size(AUDIO_NOTIFICATION_IMAGE_SIZE, AUDIO_NOTIFICATION_IMAGE_SIZE)
            }.build(),
        )
    }

    companion object {
        @Deprecated("")
        const val AUDIO_NOTIFICATION_IMAGE_SIZE = 400
    }
}
