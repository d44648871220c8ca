/*
 * Extends the shared widget provider to keep a per-widget height in cells in preferences and pick
 * a compact or full layout from it. An options change records the max height once as a default,
 * stores the cell count for that widget and triggers an immediate update before the base handling
 * runs. Deleting widgets removes their stored counts. Scheduled refreshes are aligned to fixed
 * hours of the day.
 */
package de.qualatra.base.stern.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.widget.GuJAppWidgetProvider;
import de.qualatra.android.generic.widget.WidgetLayoutUtil;
import de.qualatra.base.stern.R;
import de.mineus.android.generic.util.Log;

import java.util.Calendar;

public class SternAppWidgetProvider extends GuJAppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppContext.prefs().removeWidgetCellCount(appWidgetId);
        }
        super.onDeleted(context, appWidgetIds);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Only an options change made while the stored default is zero records the max height;
        // later changes leave it alone.
        if (AppContext.prefs().getWidgetDefaultHeight() == 0) {
            final int newHeight = (Integer) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            AppContext.prefs().setWidgetDefaultHeight(newHeight);
        }

        final int newHeight = (Integer) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.debug("Widget - widgetOptionsChange, newHeight: " + newHeight);
        // The count must be stored before onUpdate so createRemoteViews sees the new size when it
        // rebuilds this widget.
        AppContext.prefs().setWidgetCellCount(appWidgetId, WidgetLayoutUtil.getCellCountHeight(newHeight));
        onUpdate(context, appWidgetManager, new int[]{appWidgetId}, false, false);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    protected RemoteViews createRemoteViews(Context context, int appWidgetId) {
        // Widgets one cell high or less get the compact single-item layout.
        final boolean isSmallWidget = AppContext.prefs().getWidgetCellCount(appWidgetId) <= 1;

        return new RemoteViews(context.getPackageName(), isSmallWidget ? R.layout.widget_single : R.layout.widget);
    }

    @Override
    protected long getUpdateTriggerTime(long newestOfLocalOrUndeliveredRemotePushTimeMS) {
        // Picks the first of these local hours strictly after now; e.g. at 11:30 it returns 17:00
        // today, and at 21:00 it returns 8:00 tomorrow.
        final int[] TRIGGER_HOURS = { 8, 11, 17, 20 };
        Calendar date = Calendar.getInstance();
        // Only minutes are reset; seconds and milliseconds keep the current values, so at 20:00:30
        // the 20:00 slot is already past.
        date.set(Calendar.MINUTE, 0);
        Calendar myNow = Calendar.getInstance();
        do {
            for (int hour : TRIGGER_HOURS) {
                date.set(Calendar.HOUR_OF_DAY, hour);
                if (date.after(myNow)) {
                    return date.getTimeInMillis();
                }
            }
            // After every hour of the day has been tried, move to 8:00 the next day; that is after
            // now, so the loop ends after one pass.
            date.set(Calendar.HOUR_OF_DAY, TRIGGER_HOURS[0]);
            date.add(Calendar.DAY_OF_YEAR, 1);
        } while (date.before(myNow));
        return date.getTimeInMillis();
    }
}
