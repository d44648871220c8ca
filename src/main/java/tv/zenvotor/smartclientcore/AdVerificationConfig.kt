package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class AdVerificationConfig (val disabled: Boolean = false,
val vendorWhitelist: kotlin.Array<String>? = kotlin.arrayOf(),
val sessionCleanupDelay: Number = 3,
val timeoutScriptLoad: Number = 0.5,
val playerHandles: Boolean = true,
val accessMode: String = "full",
val serviceWindow: kotlin.Any? = null,
) : JSONConvertible
