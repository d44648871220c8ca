/*
 * Contract for suspending widget updates that render either a list of content items or an error
 * text.
 */
package de.obvovan.stern.ui.appwidget.util

import android.content.Context
import de.obvovan.stern.ui.appwidget.model.ContentUIModel

interface AppWidgetUpdater {
    suspend fun updateWithContent(context: Context, content: List<ContentUIModel>)
    suspend fun updateWithError(context: Context, error: String)
}
