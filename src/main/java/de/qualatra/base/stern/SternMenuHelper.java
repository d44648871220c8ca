/*
 * Menu helper whose onOptionsItemSelected returns false for every item, handling no selection
 * itself.
 */
package de.qualatra.base.stern;

import android.content.Context;
import android.view.MenuItem;

import de.qualatra.android.generic.AbstractMenuHelper;

public class SternMenuHelper extends AbstractMenuHelper {
    @Override
    public boolean onOptionsItemSelected(MenuItem item, Context context) {
        return false;
    }
}
