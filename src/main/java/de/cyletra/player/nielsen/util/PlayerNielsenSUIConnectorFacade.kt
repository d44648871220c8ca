/*
 * Forwards each getId call to the static SUIConnector.getId, passing all four arguments unchanged
 * but placing the callback before the activity.
 */
package de.cyletra.player.nielsen.util

import android.app.Activity
import com.cyvinex.suiconnector.SUIConnector
import com.cyvinex.suiconnector.SUIConnectorCallback

/**
 * Facade for access to the static Nielsen SUIConnector.getId method.
 * */
class PlayerNielsenSUIConnectorFacade {
    fun getId(suiGeneratorUrl: String, optin: Boolean, activity: Activity?, suiConnectorCallback: SUIConnectorCallback?) {
        SUIConnector.getId(suiGeneratorUrl, optin, suiConnectorCallback, activity)
    }
}
