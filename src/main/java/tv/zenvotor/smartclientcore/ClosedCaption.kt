package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class ClosedCaption (val fileURL: String,
val type: String,
val language: String,
val linearity: AdLinearityType,
) : JSONConvertible
