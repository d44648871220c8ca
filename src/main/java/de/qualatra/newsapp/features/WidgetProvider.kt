/*
 * Sets up each home-screen widget instance and handles its broadcasts. onUpdate gives every widget
 * id a list backed by StackWidgetService, a refresh button and a row-click template, then pushes
 * the views to the manager. Clicks come back to onReceive as broadcasts. A refresh marks that
 * widget's list data as changed. A row click opens MainActivity with the link the row put into
 * EXTRA_LINK.
 */
package de.qualatra.newsapp.features

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

class WidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        log(environment, "Widget onUpdate")

        // Update Views programmatically for multiple widgets (in case more than 1 widget is added)
        appWidgetIds.forEach { appWidgetId ->
            val rv = RemoteViews(context.packageName, R.layout.widget_layout)
            setupRemoteAdapter(context, appWidgetId, rv)
            setupRefreshAction(context, appWidgetId, rv)
            setupListItemClickAction(context, appWidgetId, rv)

            // Update and show widget
            appWidgetManager.updateAppWidget(appWidgetId, rv)
        }
    }

    private fun setupRemoteAdapter(context: Context, widgetId: Int, rv: RemoteViews) {
        val intent = Intent(context, StackWidgetService::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // Copying the intent into its data URI makes it differ per widget id, since intent
        // equality ignores extras; without it, every widget's adapter intent would count as the
        // same one.
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

        rv.setRemoteAdapter(R.id.widget_listview, intent)
    }

    private fun setupRefreshAction(context: Context, widgetId: Int, rv: RemoteViews) {
        val intent = Intent(context, WidgetProvider::class.java)
        intent.action = REFRESH_ACTION
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        rv.setOnClickPendingIntent(
            R.id.widget_refresh,
            PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    private fun setupListItemClickAction(context: Context, widgetId: Int, rv: RemoteViews) {
        val clickIntent = Intent(context, WidgetProvider::class.java)
        clickIntent.action = ACTION_OPEN_LINK
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))

        // From Android 12 (S) a PendingIntent must declare its mutability; the template has to be
        // mutable so each row's fill-in intent can add EXTRA_LINK to it.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT

        rv.setPendingIntentTemplate(
            R.id.widget_listview,
            PendingIntent.getBroadcast(context, 0, clickIntent, flags)
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class still dispatches standard widget broadcasts, such as updates to onUpdate.
        super.onReceive(context, intent)
        log(environment, "onReceive $intent extras ${intent.extras?.keySet()?.joinToString()}")
        when (intent.action) {
            // Refresh action (refresh button click)
            REFRESH_ACTION -> {
                // Falls back to widget id 0 if the extra is missing.
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val manager = AppWidgetManager.getInstance(context)
                manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_listview)
            }
            // Open link action (list item click)
            ACTION_OPEN_LINK -> {
                val webViewIntent = Intent(context, MainActivity::class.java)
                webViewIntent.data = Uri.parse(intent.getStringExtra(EXTRA_LINK))
                // Needed because the activity is started from a receiver context, not from an
                // activity.
                webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(webViewIntent)
            }
        }
    }

    companion object {
        private const val REFRESH_ACTION = "refresh_action"
        const val ACTION_OPEN_LINK = "open_link_action"

        /**
         * This key is shared with the list factory, which fills it with the row's absolute link.
         */
        const val EXTRA_LINK = "link_extra"
    }
}
