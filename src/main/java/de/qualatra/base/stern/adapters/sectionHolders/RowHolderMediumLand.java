/*
 * A landscape medium row that keeps RowHolderMedium's binding and branding logo but uses its own
 * layout resource. Its image is one LAND_COL4 column of the display wide at 16:9.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.graphics.Point;
import android.view.View;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;

public class RowHolderMediumLand extends RowHolderMedium {

    /**
     * Ctor initializing layouts and data members
     *
     * @param v
     */
    public RowHolderMediumLand(View v) {
        super(v);
    }

    public static int getLayoutResId() {
        return R.layout.list_section_land_medium;
    }

    @Override
    protected Point getImageSize(int widthLimit) {
        int width = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL4, AppContext.getDisplayWidth(),
                AppContext.context().getResources());
        // widthLimit is not used; the height is rounded, so a width of 300 gives 168.75 + 0.5 =
        // 169.25, which becomes 169.
        return new Point(width, (int) ((float) width * (9f / 16f) + 0.5f));
    }

}
