/*
 * Adapts the generic button row. In landscape layouts it sizes the button from a four-column grid
 * column. For a button labelled "mehr stern plus" it watches scrolling so it can trigger an in-app
 * message once. setButtonText removes any listener left from an earlier call before it may add a
 * new one. The static fiamTracked flag stops further triggers in all instances once one has fired.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewTreeObserver;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.firebase.FirebaseInAppMessaging;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.android.generic.util.ViewUtil;
import de.qualatra.base.stern.R;

public class RowHolderButton extends de.qualatra.android.generic.adapters.sectionHolders.RowHolderButton {

    /**
     * Shared by all instances for the life of the process, so the message is triggered at most
     * once.
     */
    private static boolean fiamTracked = false;

    private ViewTreeObserver.OnScrollChangedListener fiamListener;

    /**
     * Constructor using the base root item
     *
     * @param root the root item of this row
     */
    public RowHolderButton(final View root) {
        super(root);
    }

    @Override
    protected void resizeButton() {
        if (AppContext.useLandscapeLayout()) {
            int width = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL4, AppContext.getDisplayWidth(),
                    AppContext.context().getResources());
            int height;

            if (AppContext.isPhone() || !AppContext.isLandscape()) {
                // Phones and portrait tablets use a 4:1 ratio, so 400 px wide gives 100 px high.
                // Landscape tablets use width / 5.33, which gives 75 px, and set the fontSizeS
                // text size.
                height = width / 4;
            } else {
                height = (int) (width / 5.33f);
                button.setTextSize(AppContext.context().getResources().getDimension(R.dimen.fontSizeS));
            }
            button.resize(width, height, true);
        } else {
            super.resizeButton();
        }
    }

    @Override
    protected void setButtonText(final GujSectionEntry item) {
        super.setButtonText(item);
        if (fiamListener != null) {
            // A listener left from an earlier call is removed first, so this method keeps at most
            // one registered for each holder.
            root.getViewTreeObserver().removeOnScrollChangedListener(fiamListener);
            fiamListener = null;
        }
        // The label is matched case-insensitively, and a null linkHtml does not match.
        if (!fiamTracked && "mehr stern plus".equalsIgnoreCase(item.linkHtml)) {
            trackScrollingForFIAM();
        }
    }

    private void trackScrollingForFIAM() {
        fiamListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int[] coordinates = ViewUtil.getLocationOnScreen(root);
                // Fires once the row's top is above the vertical middle of the display. The
                // listener then removes itself. A listener a rebind replaced (a rebind while
                // detached cannot remove it), or one left after the trigger, removes itself without
                // firing.
                boolean current = fiamListener == this && !fiamTracked;
                if (!current || coordinates[1] < AppContext.getDisplayHeight()/2) {
                    if (current) {
                        FirebaseInAppMessaging.getInstance().triggerSternPlus();
                        fiamTracked = true;
                    }
                    root.getViewTreeObserver().removeOnScrollChangedListener(this);
                    if (fiamListener == this) {
                        fiamListener = null;
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnScrollChangedListener(fiamListener);
    }
}
