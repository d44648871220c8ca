package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class CompanionAdResource (val type: String,
val resource: String,
) : JSONConvertible
