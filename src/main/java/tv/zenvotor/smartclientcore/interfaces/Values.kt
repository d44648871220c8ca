package tv.zenvotor.smartclientcore.interfaces

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.iab.omid.library.smartcliptv.adsession.FriendlyObstructionPurpose
import tv.zenvotor.smartclientcore.Generated
import tv.zenvotor.smartclientcore.Timeouts
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Size of a view and its state, e.g. "normal" or "fullScreen".
 */
data class ElementSize(
    @Transient val rect: Rect = Rect(),
    val state: String = "normal",
) : JSONConvertible {
    private val width: Int = rect.width()
    private val height: Int = rect.height()
}

enum class DeviceType { MOBILE, TABLET, TV }

/**
 * Environment of one ad slot. The non-linear slot view stays on the native side.
 */
@Generated
data class EnvironmentVars(
    @Transient val nonLinearSlotView: ViewGroup? = null,
    val desiredBitrate: Number? = null,
    val mimeTypes: Array<String>? = null,
    val timeouts: Timeouts? = null,
    val deviceType: DeviceType = DeviceType.MOBILE,
) : JSONConvertible

data class MediaError(val code: Int, val message: String) : JSONConvertible

data class ContentSource(val _url: String, val _position: Double) : JSONConvertible

/**
 * A view over the player that verification is told to ignore.
 */
data class FriendlyObstruction(
    val friendlyObstruction: View,
    val purpose: FriendlyObstructionPurpose,
)
