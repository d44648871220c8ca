/*
 * Builds a landscape row of two blog entries side by side, separated by a vertical divider. Each
 * cell shows a square image, made oval when the image view supports it, a branding logo and
 * padding that depends on whether the row is the first in its box. fillData runs the parent fill
 * and then asks root to lay out again. bindData clears the top and bottom extra padding in the
 * shared RowHelper, then fills the left cell, and the right cell only if a second entry exists.
 * refreshState pushes the inverted-colours mode to root when it supports it, to both cells and to
 * the divider.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.landscape.AbstractRowHolderComposed;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.model.AdSponsors;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.CircularPresetSizeImageView;
import de.qualatra.android.generic.ui.view.InvertableImageView;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.mineus.android.generic.util.Log;

import java.util.List;

/**
 * RowHolder implementation showing two blog items side by side in landscape layout.
 */
public class RowHolderGridBlogsLandscape extends AbstractRowHolderComposed {

    /**
     * view references
     */
    private InvertableImageView divider;

    /**
     * RowHolderBlogItem
     */
    private RowHolderBlogItemLandscape left;
    private RowHolderBlogItemLandscape right;

    /**
     * Ctor initializing layouts and data members
     *
     * @param v
     */
    public RowHolderGridBlogsLandscape(View v) {
        super(v);
    }

    @Override
    protected void createView(ViewGroup v) {
        left = new RowHolderBlogItemLandscape((ViewGroup) root.findViewById(R.id.left));
        right = new RowHolderBlogItemLandscape((ViewGroup) root.findViewById(R.id.right));
        // The layout must hold an InvertableImageView with this id, or the cast throws;
        // refreshState recolours it.
        divider = (InvertableImageView) root.findViewById(R.id.divider_vertical);
    }

    public static int getLayoutResId() {
        return R.layout.list_section_land_blogs;
    }

    @Override
    public void fillData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
                         SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        super.fillData(a, request, entry, helper, listener, fragmentId);
        // Root is asked to measure again after the parent fill has bound new content.
        root.requestLayout();
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
            SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {

        // Clears the row-level top and bottom extra padding on the shared helper before the cells
        // are filled.
        setPadding(helper);

        // retrieve layout width
        int layoutWidth = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL6, viewPortWidth, a.getResources());

        // Both cells get the same width, one LAND_COL6 column of the viewport; entry.get(0)
        // requires a non-empty list.
        left.fillData(request, entry.get(0), layoutWidth, listener, helper, fragmentId, 0);

        // Entries after the second are ignored; with one entry the right cell is hidden, so a
        // holder reused from a two-entry row shows no stale blog.
        if (entry.size() > 1) {
            right.fillData(request, entry.get(1), layoutWidth, listener, helper, fragmentId, 1);
            right.show();
        } else {
            right.hide(true);
        }
    }



    @Override
    protected void refreshState(){
        boolean state = AppContext.isInInvertedColoursMode();
        // Root is recoloured only if it implements InvertableLayoutInterface, while the cells and
        // divider are recoloured unconditionally.
        if(root instanceof  InvertableLayoutInterface){
            ((InvertableLayoutInterface) root).invertColours(state);
        }
        left.invertColours(state);
        right.invertColours(state);
        divider.invertColours(state);
    }

    /**
     * Row-level padding on helper.extraPadding; the inner cell class has its own setPadding of the
     * same name, which its calls resolve to instead.
     */
    private void setPadding(SectionAdapter.RowHelper helper) {
        // A missing Rect is created with all sides 0; an existing one keeps its left and right
        // values and only loses top and bottom.
        if (helper.extraPadding == null) {
            helper.extraPadding = new Rect(0, 0, 0, 0);
        } else {
            helper.extraPadding.top = 0;
            helper.extraPadding.bottom = 0;
        }
    }

    /**
     * Inner class to create/fill items included in the RowHolder
     */
    private class RowHolderBlogItemLandscape extends RowHolderTripleSingleItem {

        private ImageView branding;

        /**
         * Ctor as the new layout gets inflated
         *
         * @param v
         */
        public RowHolderBlogItemLandscape(ViewGroup v) {
            super(v);
        }

        @Override
        public void newView(ViewGroup v) {
            super.newView(v);
            // Sets the image background to the sternWhite colour resource before the shape is
            // chosen.
            image.setBackgroundColor(AppContext.context().getResources().getColor(R.color.sternWhite));
            // Only a CircularPresetSizeImageView can be made oval; any other image view keeps its
            // shape and a warning is logged.
            if(image instanceof CircularPresetSizeImageView) {
                ((CircularPresetSizeImageView) image).setOval(true);
            } else {
                Log.warn("RowHolderBlog:extendableNewView - image is not instance of CircularPresetSizeImageView, cannot set oval");
            }

            branding = (ImageView) v.findViewById(R.id.branding_small);
        }

        @Override
        public void fillData(GlideRequests request, GujSectionEntry entry, int width,
                SectionAdapter.OnSectionItemClickListener listener, SectionAdapter.RowHelper helper, int fragmentId,
                int referenceType) {
            // After the parent fill, this calls the cell's own setPadding, which reads the
            // helper's isFirstWithinBox flag, and then sets the branding logo from the entry cast
            // to SternSectionEntry.
            super.fillData(request, entry, width, listener, helper, fragmentId, referenceType);
            setPadding(helper);
            BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
        }

        @Override
        protected Point getImageSize(int fragmentId, boolean withinBox) {
            // The side is one LAND_COL2 column of the full display width, ignoring the width
            // argument; equal width and height give the square that the oval shape uses.
            int width = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL2, AppContext.getDisplayWidth(),
                    AppContext.context().getResources());
            return new Point(width, width);
        }

        private void setPadding(SectionAdapter.RowHelper helper) {
            // The RLVM_M0 dimension is used as top padding and RLVM_S0 as bottom padding.
            int paddingTop = AppContext.context().getResources().getDimensionPixelSize(R.dimen.RLVM_M0);
            int paddingBottom = AppContext.context().getResources().getDimensionPixelSize(R.dimen.RLVM_S0);
            // If the row is the first in its box, top and bottom both get paddingTop; otherwise
            // top is 0 and bottom is paddingBottom. For example, M0 = 24 and S0 = 8 give 24/24 or
            // 0/8, and the horizontal padding is always 0.
            root.setPadding(
                    0,
                    helper.isFirstWithinBox ? paddingTop : 0,
                    0,
                    helper.isFirstWithinBox ? paddingTop : paddingBottom);
        }
    }

    /**
     * Left empty, so this row never shows sponsor data.
     */
    @Override
    protected void setSponsorData(ViewGroup inflatedMainContainer, AdSponsors[] sponsors, TextView extendableWebView, String[] ownFontColour, TextView... extendableFrameHeadlines) {
        // not implemented
    }
}
