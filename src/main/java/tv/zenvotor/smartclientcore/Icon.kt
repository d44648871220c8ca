/*
 * Carries one icon's text, click-through target, size, placement, timing, resources and click and
 * view trackers as immutable data that can be converted to JSON.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Because several fields are arrays, the generated equals and hashCode compare those arrays by
 * reference, not by content.
 */
data class Icon(
    val altText: String,
    val apiFramework: String,
    val clickThroughURL: Uri,
    val clickTracker: Array<Tracker>,
    val creativeViewTracker: Array<Tracker>,
    val duration: String,
    val hasCreative: Boolean,
    val height: Number,
    val hoverText: String,
    val iconClickThroughURLTemplate: String,
    val iconClickTrackingURLTemplates: Array<Tracker>,
    val iconViewTrackingURLTemplate: Array<Tracker>,
    val offset: Number,
    val program: String,
    val pxratio: Any,
    val resources: Array<Any>,
    val staticResource: String,
    val type: String,
    val width: Number,
    val xPostion: String,
    val yPosition: String
) : JSONConvertible
