/*
 * Parses the downloaded bytes into one section entry with the shared Jackson mapper; the result is
 * null when parsing fails or the entry carries no headline text.
 */
package de.qualatra.base.stern.tasks;

import android.text.TextUtils;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.tasks.AbstractGujHttpAsyncTask;
import de.mineus.android.generic.util.Log;

public class BreakingNewsAsyncTask extends AbstractGujHttpAsyncTask<GujSectionEntry> {

    @Override
    protected GujSectionEntry extendedPostDoInBackground(byte[] data) {
        GujSectionEntry result = null;
        try {
            result = AppContext.getJacksonObjectMapper()
                    .readValue(data, GujSectionEntry.class);
            // A null or empty headline turns the entry into a null result, so callers get the same
            // null for a parse failure and for no breaking news.
            if(TextUtils.isEmpty(result.headline)) result = null;
        } catch (Exception e) {
            Log.error("Exception while parsing json", e);
        }
        return result;
    }

}
