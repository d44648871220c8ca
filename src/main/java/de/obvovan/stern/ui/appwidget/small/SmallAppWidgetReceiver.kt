/*
 * Hands the platform's widget broadcasts to one SmallAppWidget instance that this receiver creates
 * and keeps.
 */
package de.obvovan.stern.ui.appwidget.small

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class SmallAppWidgetReceiver : GlanceAppWidgetReceiver() {
  override val glanceAppWidget: GlanceAppWidget
    get() = smallAppWidget

  private val smallAppWidget: SmallAppWidget = SmallAppWidget()
}
