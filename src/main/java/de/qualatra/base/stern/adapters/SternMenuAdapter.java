/*
 * Extends the generic menu adapter so that item colors and fonts follow the app-wide inverted
 * colour mode and the current selection. The color getters check AppContext on every call. They
 * choose between inverted colors read from resources at construction and the inherited standard
 * ones. setTitleColorAndStyle adds a highlighted font for the current row, and initHolderHelper
 * plugs in the icon helper.
 */
package de.qualatra.base.stern.adapters;

import android.app.Activity;

import de.qualatra.android.generic.adapters.MenuAdapter;
import de.qualatra.android.generic.adapters.MenuAdapterHolderHelper;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.base.stern.R;
import de.mineus.android.generic.ui.view.CustomTypeFaceTextView;

public class SternMenuAdapter extends MenuAdapter {

    // colors of menu items when the inverted color scheme is on
    private final int standardColorInverted = context.getResources().getColor(R.color.menuItemInverted);
    /**
     * Field initializers run right after super(activity, listener) returns, so the inherited
     * context must already be set at that point.
     */
    private final int highlightColorInverted = context.getResources().getColor(R.color.menuItemSelectedInverted);

    /**
     * Constructor
     *
     * @param activity the UI main activity
     * @param listener the listener for the "menu item was selected" event
     */
    public SternMenuAdapter(final Activity activity, MenuAdapter.OnMenuItemSelectedListener listener) {
        super(activity, listener);
    }

    @Override
    protected MenuAdapterHolderHelper initHolderHelper() {
        return new SternMenuAdapterHolderHelper();
    }

    @Override
    public int getStandardColor() {
        return AppContext.isInInvertedColoursMode() ? standardColorInverted : standardColor;
    }

    @Override
    public int getHighlightColor() {
        return AppContext.isInInvertedColoursMode() ? highlightColorInverted : highlightColor;
    }

    @Override
    public void invertColours(boolean invert) {
        // The invert flag is not read, because the color getters look up the mode themselves; a
        // redraw of the rows is all that is needed.
        notifyDataSetChanged();
    }

    @Override
    public void setTitleColorAndStyle(CustomTypeFaceTextView nameTV, int section, int row) {
        super.setTitleColorAndStyle(nameTV, section, row);

        nameTV.setCustomFont(
                isCurrent(section, row) ? context.getString(R.string.fontMenuItemHighlighted) : context
                        .getString(R.string.fontMenuItem));
    }
}
