/*
 * Landscape form of the double-column grid row. After the parent bind it tells both column roots
 * to update, then pins the row width to the viewport and requests a new layout. The image size is
 * a 16:9 box one LAND_COL6 column of the display wide, and the reported height ratio, 56.25, is
 * the same proportion as a percentage.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.mineus.android.generic.interfaces.UpdateLayouts;

import java.util.List;

public class RowHolderGridDoubleColumnLandscape extends SternRowHolderGridDoubleColumn {

    public RowHolderGridDoubleColumnLandscape(View v) {
        super(v);
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
                         SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        // After the parent bind, leftRoot and rightRoot are cast to UpdateLayouts, so both column
        // roots in the layout must implement it or a ClassCastException is thrown.
        super.bindData(a, request, entry, helper, listener, fragmentId);
        ((UpdateLayouts)leftRoot).update();
        ((UpdateLayouts)rightRoot).update();

        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Without layout params, root gets new ones with the viewport width and wrap-content
        // height; otherwise only the width is changed and the height is kept.
        if(params == null) {
            params = new ViewGroup.LayoutParams(viewPortWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(params);
        } else {
            params.width = viewPortWidth;
        }

        // Changing params.width in place does not schedule a layout pass by itself, so one is
        // requested here.
        root.requestLayout();
    }

    @Override
    protected Point getImageSize() {
        int width = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL6, AppContext.getDisplayWidth(),
                AppContext.context().getResources());
        // The height is rounded to the nearest pixel: a width of 350 gives 196.875 + 0.5 =
        // 197.375, which becomes 197, whereas plain truncation would give 196.
        return new Point(width, (int) ((float) width * 0.5625f + 0.5f));
    }

    public static int getLayoutResId() {
        return R.layout.list_section_land_double_column;
    }

    @Override
    protected float getImageHeightRatio() {
        // 56.25 is 0.5625 times 100, the same 9:16 ratio used in getImageSize, given as a
        // percentage.
        return 56.25f;
    }

}
