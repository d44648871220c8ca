/*
 * Styles a button for a detail overlay: each constructor widens the inner view's horizontal
 * padding and sets a custom font, and setSelected swaps the inner and outer background drawables
 * and the text colour. The unselected look depends on the global inverted-colours mode, read on
 * every setSelected call, while the selected look uses one red style in either mode.
 */
package de.qualatra.base.stern.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.ui.view.SternButton;
import de.qualatra.base.stern.R;

public class DetailOverlayButton extends SternButton {

    public DetailOverlayButton(Context context) {
        super(context);
        // All three constructors repeat the same steps after super, so the inner view and text
        // must already exist once the parent constructor returns.
        View innerButton = findViewById(de.qualatra.base.stern.R.id.button_inner);
        int sidePadding = getResources().getDimensionPixelSize(de.qualatra.base.stern.R.dimen.overlay_button_side_padding);
        // Only left and right padding are replaced; top and bottom keep the values from the
        // layout.
        innerButton.setPadding(sidePadding, innerButton.getPaddingTop(), sidePadding, innerButton.getPaddingBottom());
        text.setCustomFont("SternTundraPro.otf");
    }

    public DetailOverlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View innerButton = findViewById(de.qualatra.base.stern.R.id.button_inner);
        int sidePadding = getResources().getDimensionPixelSize(de.qualatra.base.stern.R.dimen.overlay_button_side_padding);
        innerButton.setPadding(sidePadding, innerButton.getPaddingTop(), sidePadding, innerButton.getPaddingBottom());
        text.setCustomFont("SternTundraPro.otf");
    }

    public DetailOverlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View innerButton = findViewById(de.qualatra.base.stern.R.id.button_inner);
        int sidePadding = getResources().getDimensionPixelSize(de.qualatra.base.stern.R.dimen.overlay_button_side_padding);
        innerButton.setPadding(sidePadding, innerButton.getPaddingTop(), sidePadding, innerButton.getPaddingBottom());
        text.setCustomFont("SternTundraPro.otf");
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection wins over inverted mode: the selected drawables and red text are the same
        // whether or not colours are inverted.
        if (selected) {
            inner.setBackgroundResource(de.qualatra.base.stern.R.drawable.button_detail_overlay_inner_selected);
            outer.setBackgroundResource(de.qualatra.base.stern.R.drawable.button_detail_overlay_outer_selected);
            setTextColor(R.color.sternRed);
        } else {
            // The mode is read at call time, so calling setSelected(false) again after the mode
            // changes picks up the matching inverted or normal drawables.
            boolean inverted = AppContext.isInInvertedColoursMode();
            inner.setBackgroundResource(inverted ? de.qualatra.base.stern.R.drawable.button_detail_overlay_inner_inverted : de.qualatra.base.stern.R.drawable.button_detail_overlay_inner);
            outer.setBackgroundResource(inverted ? de.qualatra.base.stern.R.drawable.button_detail_overlay_outer_inverted : de.qualatra.base.stern.R.drawable.button_detail_overlay_outer);
            setTextColor(R.color.sternDimGrey);
        }
    }


}
