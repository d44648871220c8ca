package de.qualatra.base.stern.adapters;

import android.view.View;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.MenuAdapterHolderHelper;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.context.AppContext;

/**
 * Holder helper for menu adapters
 * sets up the views and binds data to them
 */
public class SternMenuAdapterHolderHelper extends MenuAdapterHolderHelper {

    @Override
    public void handleIcon(final ImageView icon, final GujMenuItem item) {
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            // Only "ic_tv" sets an image here; any other name leaves the view visible with no
            // drawable. A null name throws NullPointerException from the string switch.
            switch (item.icon) {
                case "ic_tv":
                    icon.setImageResource(AppContext.isInInvertedColoursMode() ? R.drawable.ic_tv_inverted : R.drawable.ic_tv);
                    break;
                default:
                    icon.setImageDrawable(null);
                    break;
            }
        }
    }

}
