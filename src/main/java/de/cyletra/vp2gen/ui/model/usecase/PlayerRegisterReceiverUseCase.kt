/*
 * Registers the broadcast receivers the player needs on the current device and returns them so
 * they can be unregistered later. invoke picks receivers by deviceDetection.isTV(): an
 * airplane-mode receiver off TV, an HDMI audio plug receiver on TV, and a connectivity receiver
 * everywhere. Each registration runs in its own try block, so a failure is reported and only that
 * receiver is missing from the result.
 */
package de.cyletra.vp2gen.ui.model.usecase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.receiver.AirplaneModeReceiver
import de.cyletra.vp2gen.receiver.PlayerHDMIAudioPlugReceiver
import de.cyletra.vp2gen.receiver.WifiReceiver

import kotlinx.coroutines.launch

class PlayerRegisterReceiverUseCase(
    private val deviceDetection: DeviceDetection,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val playerCoroutineScope: PlayerCoroutineScope,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val controlsApi: PlayerControlsApi = PlayerApi.controls,
) {
    /**
     * Builds a new HDMI receiver on each call from the constructor dependencies; it registers
     * itself through its own register method instead of an IntentFilter here.
     */
    private fun hdmiAudioPlugReceiver() = PlayerHDMIAudioPlugReceiver(
        videoConfigProvider = videoConfigProvider,
        coroutineScope = playerCoroutineScope,
        deviceDetection = deviceDetection,
        errorReportingProvider = errorReportingProvider,
        controlsApi = controlsApi,
    )

    operator fun invoke(
        context: Context,
        onTvHDMIUnplug: (() -> Unit)? = null
    ): List<BroadcastReceiver> {
        // Holds only receivers whose registration completed, at most two: airplane-mode plus
        // connectivity on a non-TV device, or HDMI plus connectivity on a TV.
        val planeModeReceiver = mutableListOf<BroadcastReceiver>()
        try {
            if (!deviceDetection.isTV()) {
                planeModeReceiver.add(registerAirplaneModeReceiver(context))
            }
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
        try {
            if (deviceDetection.isTV()) {
                planeModeReceiver.add(registerHdmiReceiver(context, onTvHDMIUnplug))
            }
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
        try {
            planeModeReceiver.add(registerWifiReceiver(context))
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
        // Returns a read-only copy, which is the list to pass to PlayerUnRegisterReceiverUseCase.
        return planeModeReceiver.toList()
    }

    /**
     * Any exception from registerReceiver propagates to invoke, which reports it and adds nothing.
     */
    private fun registerAirplaneModeReceiver(context: Context): AirplaneModeReceiver {
        return AirplaneModeReceiver().also {
            IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED).apply {
                context.registerReceiver(it, this)
            }
        }
    }

    private fun registerHdmiReceiver(
        context: Context,
        onTvHDMIUnplug: (() -> Unit)?
    ): PlayerHDMIAudioPlugReceiver {
        return hdmiAudioPlugReceiver().also {
            // On HDMI unplug: stop playback, then notify the caller
            it.register(context) {
                // The callback runs in this same launched coroutine, so it fires only after the
                // stop() call returns.
                playerCoroutineScope.launch {
                    PlayerApi.controls.stop()
                    onTvHDMIUnplug?.invoke()
                }
            }
        }
    }

    /**
     * Registered on every device type, listening only for connectivity-change broadcasts.
     */
    private fun registerWifiReceiver(context: Context): WifiReceiver {
        return WifiReceiver().also {
            IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }.also { filter ->
                context.registerReceiver(it, filter)
            }
        }
    }
}
