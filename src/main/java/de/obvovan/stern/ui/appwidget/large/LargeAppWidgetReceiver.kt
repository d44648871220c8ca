/*
 * Receiver that connects the platform's app widget broadcasts to a LargeAppWidget instance.
 */
package de.obvovan.stern.ui.appwidget.large

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class LargeAppWidgetReceiver : GlanceAppWidgetReceiver() {
	override val glanceAppWidget: GlanceAppWidget = LargeAppWidget()
}
