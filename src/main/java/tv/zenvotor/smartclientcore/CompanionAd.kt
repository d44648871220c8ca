package tv.zenvotor.smartclientcore

import android.util.Xml

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class CompanionAd (val id: String,
val companionXML: Xml,
val resources: kotlin.Array<CompanionAdResource>,
) : JSONConvertible
