/*
 * Lays out one landscape section row as two side-by-side cells, each showing a section entry
 * through the parent single-item holder plus a small branding logo. createView ties the left and
 * right cell holders to the R.id.left and R.id.right groups inside root. bindData always fills the
 * left cell with the first entry, and fills the right cell only when a second entry exists, hiding
 * it otherwise. refreshState pushes the current inverted-colours mode to both cells. The cell
 * image size comes from the full display width, not from the width handed to the cell.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.landscape.AbstractRowHolderComposed;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

import java.util.List;

public class RowHolderDoubleSmall extends AbstractRowHolderComposed {

    private RowHolderDoubleSmallSingleItem left, right;

    public RowHolderDoubleSmall(View v) {
        super(v);
    }

    @Override
    protected void createView(ViewGroup v) {
        left = new RowHolderDoubleSmallSingleItem((ViewGroup) root
                .findViewById(R.id.left));
        right = new RowHolderDoubleSmallSingleItem((ViewGroup) root
                .findViewById(R.id.right));
    }

    public static int getLayoutResId() {
        return R.layout.list_section_land_double_small;
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
                         SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        // Each cell gets half the viewport, so a 1280 px viewport gives 640 px per cell; integer
        // division drops the odd pixel of an odd width.
        int layoutWidth = viewPortWidth / 2;

        // entry.get(0) is read without a size check, so the list must hold at least one entry or
        // an IndexOutOfBoundsException is thrown; the last argument is the cell's index within the
        // row.
        left.fillData(request, entry.get(0), layoutWidth, listener, helper, fragmentId, 0);
        // With a single entry the right cell is hidden; entries after the second are ignored.
        if (entry.size() >= 2) {
            right.fillData(request, entry.get(1), layoutWidth, listener, helper, fragmentId, 1);
            // The right cell may still be hidden from an earlier bind of this holder with one
            // entry, so it is shown again here.
            right.show();
        } else {
            right.hide(true);
        }
    }

    @Override
    protected void refreshState(){
        // Read once so both cells are switched to the same mode.
        boolean state = AppContext.isInInvertedColoursMode();
        left.invertColours(state);
        right.invertColours(state);
    }

    /**
     * Single cell of the row that adds a branding logo on top of the triple-row cell behaviour.
     */
    protected class RowHolderDoubleSmallSingleItem extends RowHolderTripleSingleItem {

        private ImageView branding;

        public RowHolderDoubleSmallSingleItem(ViewGroup v) {
            super(v);
        }

        @Override
        public void newView(ViewGroup v) {
            super.newView(v);
            // Looked up inside the cell's own group, so each cell holds its own logo view.
            branding = (ImageView) v.findViewById(R.id.branding_small);
        }

        @Override
        public void fillData(GlideRequests request, GujSectionEntry entry, int width,
                             SectionAdapter.OnSectionItemClickListener listener, SectionAdapter.RowHelper helper, int fragmentId,
                             int referenceEntryId) {
            super.fillData(request, entry, width, listener, helper, fragmentId, referenceEntryId);
            // The entry is cast to SternSectionEntry, so any other entry type throws a
            // ClassCastException.
            BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
        }

        @Override
        protected Point getImageSize(int fragmentId, boolean withinBox) {
            // One grid column of type LAND_COL2 on a phone in portrait, LAND_COL3 otherwise,
            // measured against the full display width rather than the width given to fillData.
            int width = LayoutUtil.getColumnWidthInPx(AppContext.isPhone() && !AppContext.isLandscape() ? LayoutUtil.GridType.LAND_COL2 : LayoutUtil.GridType.LAND_COL3, AppContext.getDisplayWidth(),
                    AppContext.context().getResources());

            // The height is 9/16 of the width in integer arithmetic and truncated, e.g. a width of
            // 600 gives 5400 / 16 = 337.
            return new Point(width, width * 9 / 16);
        }

    }
}
