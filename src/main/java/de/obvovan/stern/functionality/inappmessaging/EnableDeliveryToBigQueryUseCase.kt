/*
 * Switches Firebase Messaging's export of delivery metrics to BigQuery on or off through one
 * injectable call.
 */
package de.obvovan.stern.functionality.inappmessaging

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import javax.inject.Inject

class EnableDeliveryToBigQueryUseCase @Inject constructor() {
    operator fun invoke(enabled: Boolean) {
        Firebase.messaging.setDeliveryMetricsExportToBigQuery(enabled)
    }
}
