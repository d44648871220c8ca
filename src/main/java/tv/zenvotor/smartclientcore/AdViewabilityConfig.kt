package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class AdViewabilityConfig (val area: Number = 50,
val time: Number = 2,
) : JSONConvertible
