/*
 * Wraps a fresh AppSdk, built from the stored context, the given config and notifier, in a
 * NielsenAppSDKFacade, so each newInstance call yields a separate SDK instance.
 */
package de.cyletra.player.nielsen.appsdk

import android.content.Context

import com.torvetia.app.sdk.AppSdk
import com.torvetia.app.sdk.IAppNotifier

import de.cyletra.player.nielsen.model.NielsenConfigJSONObject

class NielsenAppSDKBuilder(applicationContext: Context) {
    private val context = applicationContext

    fun newInstance(
        nielsenConfigJSONObject: NielsenConfigJSONObject,
        iAppNotifier: IAppNotifier
    ): NielsenAppSDKFacade {

        return NielsenAppSDKFacade(
            AppSdk(
                context,
                nielsenConfigJSONObject,
                iAppNotifier
            )
        )
    }
}
