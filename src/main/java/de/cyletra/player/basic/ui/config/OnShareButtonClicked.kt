package de.cyletra.player.basic.ui.config

import android.content.Context

/**
 * Callback interface for handling share button click events.
 *
 * This interface allows implementing classes to respond to share actions triggered by the user.
 * It provides a method to handle events based on the user interaction and the provided context.
 */
interface OnShareButtonClicked {

    /**
     * Called when the share button is clicked.
     *
     * @param context The [Context] in which the method is invoked, typically used for
     * performing UI actions like starting an activity.
     */
    fun onShareButtonClicked(context: Context)
}
