/*
 * Builds a landscape row of up to four small cells, each showing one entry plus a branding logo.
 * createView creates one cell holder per id v1 to v4, in that order. bindData gives each cell a
 * width made from one LAND_COL3 column of the viewport plus margins, fills a cell for each entry
 * present and hides the rest. refreshState recolours every cell.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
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

public class RowHolderQuadrupleSmall extends AbstractRowHolderComposed {

    /**
     * Always holds four holders after createView; index i matches id v(i+1) and entry i.
     */
    protected RowHolderQuadrupleSmallSingleItem[] cells;

    public RowHolderQuadrupleSmall(View v) {
        super(v);
    }

    @Override
    protected void createView(ViewGroup v) {
        // create quadruple container
        cells = new RowHolderQuadrupleSmallSingleItem[4];

        int[] cellIds = new int[]{R.id.v1, R.id.v2, R.id.v3, R.id.v4};

        // Root must contain all four ids, or the ViewGroup cast or a later cell call fails.
        for(int i=0;i<cellIds.length;i++) {
            cells[i] = new RowHolderQuadrupleSmallSingleItem((ViewGroup) root.findViewById(cellIds[i]));
        }
    }

    public static int getLayoutResId() {
        return R.layout.list_section_land_quadruple;
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
                         SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        // retrieve layout width
        int layoutWidth = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL3, viewPortWidth, a.getResources());

        // prepare cell widths including margins
        int outerMargin = a.getResources().getDimensionPixelSize(R.dimen.column12OuterMargin);
        int innerMargin = a.getResources().getDimensionPixelSize(R.dimen.column12GutterHalf);
        int[] margin = new int[4];
        // The two outer cells add an outer margin on their outside edge and a half gutter inside;
        // the two middle cells add a half gutter on each side. For example, column 300, half
        // gutter 8 and outer margin 24 give 332, 316, 316 and 332.
        margin[0] = layoutWidth + innerMargin + outerMargin;
        margin[1] = layoutWidth + innerMargin * 2;
        margin[2] = layoutWidth + innerMargin * 2;
        margin[3] = layoutWidth + innerMargin + outerMargin;

        for(int i=0;i<cells.length;i++) {
            RowHolderTripleSingleItem cellHolder = cells[i];

            // Entries after the fourth are ignored, and cells without an entry are hidden; an
            // empty list hides all four cells without throwing.
            if(i < entry.size()) {
                // fill corresponding cell with entry
                cellHolder.fillData(request, entry.get(i), margin[i], listener, helper, fragmentId, i);
                // A cell hidden by an earlier bind with fewer entries is shown again.
                cellHolder.show();
            } else {
                // hide corresponding cell
                cellHolder.hide(true);
            }
        }

    }

    @Override
    protected void refreshState(){
        boolean state = AppContext.isInInvertedColoursMode();
        // Hidden cells are recoloured too, so they match the mode when shown again.
        for(RowHolderQuadrupleSmallSingleItem sub: cells){
            sub.invertColours(state);
        }
    }



    /**
     * A cell of the quadruple row that adds a branding logo found inside its own group.
     */
    private class RowHolderQuadrupleSmallSingleItem extends RowHolderTripleSingleItem {

        private ImageView branding;

        public RowHolderQuadrupleSmallSingleItem(ViewGroup v) {
            super(v);
        }

        @Override
        public void newView(ViewGroup v) {
            super.newView(v);
            branding = (ImageView) v.findViewById(R.id.branding_small);
        }

        @Override
        public void fillData(GlideRequests request, GujSectionEntry entry, int width,
                             SectionAdapter.OnSectionItemClickListener listener, SectionAdapter.RowHelper helper, int fragmentId,
                             int referenceEntryId) {
            super.fillData(request, entry, width, listener, helper, fragmentId, referenceEntryId);
            // The entry must be a SternSectionEntry, or the cast throws a ClassCastException.
            BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
        }

    }
}
