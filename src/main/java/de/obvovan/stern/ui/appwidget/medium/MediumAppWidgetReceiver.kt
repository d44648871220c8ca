/*
 * Connects the system widget broadcasts to a single MediumAppWidget instance held by each
 * receiver.
 */
package de.obvovan.stern.ui.appwidget.medium

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class MediumAppWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget
        get() = widget

    private val widget = MediumAppWidget()
}
