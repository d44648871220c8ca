/*
 * Sets up this module's Koin context with the application, then passes the same application and
 * client list to PlayerCoreApp.initialize.
 */
package de.cyletra.player.basic.ui

import android.app.Application
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.vp2gen.PlayerCoreApp

object PlayerBasicUIApp {

    fun initialize(context: Application, clients: List<PlayerClient>) {
        PlayerBasicUIKoinContext.init(context)
        PlayerCoreApp.initialize(context, clients)
    }
}
