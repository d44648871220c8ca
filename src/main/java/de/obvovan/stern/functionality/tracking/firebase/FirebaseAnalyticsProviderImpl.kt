/*
 * Sends events and user data to Firebase Analytics only while the vendor is accepted. setEnabled
 * is the consent entry point: it stores the flag, switches Firebase collection, calls the
 * messaging use case with true and the BigQuery use case with the consent value, then replays the
 * last known user. updateUser remembers the user even while disabled, so a later enable still
 * pushes it out. sendEvent logs each event and converts its parameter map into a Bundle through
 * the companion extension.
 */
package de.obvovan.stern.functionality.tracking.firebase

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.obvovan.stern.functionality.consent.entities.Vendors
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.elletec.companionapp.logging.logger.CompanionLogger
import de.selleza.analytics.firebase.FirebaseUser
import javax.inject.Inject

class FirebaseAnalyticsProviderImpl @Inject constructor(
    private val messagingUseCase: EnableFirebaseMessagingUseCase,
    private val bigQueryUseCase: EnableDeliveryToBigQueryUseCase,
) : FirebaseAnalyticsProvider {
    override val vendorType: Vendors.Firebase = Vendors.Firebase

    private var enabled: Boolean = false

    /**
     * Kept even while disabled so that setEnabled can apply the user once consent arrives.
     */
    private var currentUser: FirebaseUser? = null

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun sendEvent(eventName: String, parameter: Map<String, Any?>) {
        // Events sent while disabled are dropped, not queued for a later enable.
        if (!enabled) return
        CompanionLogger.analytics.log(
            source = vendorType.toString(),
            eventName = eventName,
            tag = "default",
            details = parameter
        )
        Firebase.analytics.logEvent(eventName, parameter.toBundle())
    }

    override suspend fun setEnabled(
        isVendorAccepted: Boolean,
        purposeGrants: Map<String, List<String>>
    ) {
        enabled = isVendorAccepted
        Firebase.analytics.setAnalyticsCollectionEnabled(isVendorAccepted)
        // The messaging use case gets true whatever the consent, while BigQuery delivery follows
        // the vendor decision.
        messagingUseCase.invoke(true)
        bigQueryUseCase.invoke(enabled)
        // Replays the stored user so that properties and id set before consent reach Firebase
        // after it.
        currentUser?.let { updateUser(it) }
    }

    override fun updateUser(user: FirebaseUser) {
        // Stored before the consent check, so the latest user always wins on a later enable.
        currentUser = user
        if (!enabled) return
        user.properties.forEach { (key, value) ->
            Firebase.analytics.setUserProperty(key, value)
        }
        Firebase.analytics.setUserId(user.id)
    }

    private companion object {
        // Entries without a String key or with a null value are skipped.
        fun Map<*, *>.toBundle(): Bundle {
            return Bundle().apply {
                entries.forEach { (key, value) ->
                    if (key is String && value != null) {
                        // Example: mapOf("count" to 3, "flag" to true, "x" to null) gives count as
                        // Long 3 and flag as the String "true", and x is skipped.
                        when (value) {
                            is String -> putString(key, value)
                            is Int -> putLong(key, value.toLong()) // always put long
                            is Double -> putDouble(key, value)
                            is Float -> putFloat(key, value)
                            is Boolean -> putString(key, value.toString())
                            is Map<*, *> -> putBundle(key, value.toBundle())
                            is List<*> -> {
                                // Only Map elements survive, so listOf(mapOf("a" to 1), "b")
                                // becomes a list of one nested Bundle.
                                val list = value.mapNotNull { it as? Map<*, *> }
                                    .map { it.toBundle() }
                                putParcelableArrayList(key, ArrayList(list))
                            }

                            else -> putString(key, value.toString())
                        }
                    }
                }
            }
        }
    }
}
