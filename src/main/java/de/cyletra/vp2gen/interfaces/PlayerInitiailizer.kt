package de.cyletra.vp2gen.interfaces

import android.content.Context

/**
 * A player submodule that PlayerCoreApp.initialize sets up.
 */
interface PlayerInitiailizer {
    fun initialize(context: Context)
}
