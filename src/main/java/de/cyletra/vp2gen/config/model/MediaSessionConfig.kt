/*
 * Bundles optional media-session display data: title, text, tap intent and icon bitmap, each
 * defaulting to null.
 */
package de.cyletra.vp2gen.config.model

import android.app.PendingIntent
import android.graphics.Bitmap

public data class MediaSessionConfig(
    public val contentTitle: String? = null,
    public val contentText: CharSequence? = null,
    public val contentIntent: PendingIntent? = null,
    public val icon: Bitmap? = null,
)
