package de.obvovan.stern.ui.appwidget.large

import android.content.Context

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import de.obvovan.stern.ui.appwidget.ContentWidgetWorker

/**
 * An action callback for the app widget that triggers a refresh of its data.
 *
 * When invoked, this action enqueues periodic work using the [ContentWidgetWorker].
 */
class RefreshAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // The tap does not redraw the widget itself; it enqueues the worker's periodic work, which
        // refreshes the data.
        ContentWidgetWorker.enqueuePeriodicWork(context)
    }
}
