/*
 * Landscape stage row for up to three entries: a main item on the left, and top and bottom items
 * inside the right-hand container, each with a branding logo and separated by dividers. The base
 * class builds mainLeft, mainRight, top and bottom from the four root view ids returned below.
 * createView therefore calls super first and only then searches those sub-views for the dividers
 * and logos. bindData lets the base fill the items, then adjusts the horizontal divider and the
 * logos to the number of entries. refreshState pushes the current inverted-colour mode to the
 * three items and both dividers.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.landscape.AbstractRowHolderStageTriple;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.InvertableImageView;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

import java.util.List;

public class RowHolderStageTripple extends AbstractRowHolderStageTriple {

    public static int getLayoutResId() {
        return R.layout.list_section_land_stage;
    }

    private ImageView brandingMainLeft;
    private ImageView brandingTop;
    private ImageView brandingBottom;
    InvertableImageView dividerLeft;
    InvertableImageView dividerRight;

    public RowHolderStageTripple(View view) {
        super(view);
    }

    @Override
    protected void createView(ViewGroup parent) {
        super.createView(parent);
        dividerLeft = (InvertableImageView) root.findViewById(R.id.divider_vertical);
        // The horizontal divider lives inside the right-hand container, so it is searched in
        // mainRight and not in root.
        dividerRight = (InvertableImageView) mainRight.findViewById(R.id.divider_horizontal);

        // Each item's logo has the same id, so each lookup is scoped to that item's own root view.
        View f;
        f = mainLeft.root.findViewById(R.id.branding_small);
        brandingMainLeft = (ImageView)f;
        f = top.root.findViewById(R.id.branding_small);
        brandingTop = (ImageView)f;
        f = bottom.root.findViewById(R.id.branding_small);
        brandingBottom = (ImageView)f;
    }

    @Override
    protected int getLeftRootViewId() {
        return R.id.left_root;
    }

    @Override
    protected int getRightRootViewId() {
        return R.id.right_root;
    }

    @Override
    protected int getTopRootViewId() {
        return R.id.top;
    }

    @Override
    protected int getBottomRootViewId() {
        return R.id.bottom;
    }

    /**
     * Fill view with given content
     *  @param activity        activity these items are placed in
     * @param glideRequests   object to use for Glide
     * @param data            list of data
     * @param rowHelper       block to visualize sections in rows
     * @param clickListener   listener for clicks on rows
     * @param lastTrackingPos position to be tracked if row is tracked
     */
    @Override
    public void bindData(Activity activity, GlideRequests glideRequests, List<GujSectionEntry> data,
                         SectionAdapter.RowHelper rowHelper, SectionAdapter.OnSectionItemClickListener clickListener,
                         int lastTrackingPos) {

        super.bindData(activity, glideRequests, data, rowHelper, clickListener, lastTrackingPos);

        // The horizontal divider sits between top and bottom, so it only shows when a third entry
        // exists: two entries leave it GONE.
        dividerRight.setVisibility(data.size() > 2 ? View.VISIBLE : View.GONE);
        // data must hold at least one entry whose type is SternSectionEntry; an empty list makes
        // get(0) throw.
        BrandingLogoHelper.setBrandingLogo(brandingMainLeft, (SternSectionEntry) data.get(0));
        // Slots without an entry receive null instead of an out-of-range get.
        BrandingLogoHelper.setBrandingLogo(brandingTop, data.size() > 1 ? (SternSectionEntry) data.get(1) : null);
        BrandingLogoHelper.setBrandingLogo(brandingBottom, data.size() > 2 ? (SternSectionEntry) data.get(2) : null);
    }

    @Override
    protected void refreshState() {
        // The mode is read once, so all five views get the same value in one refresh.
        boolean invert = AppContext.isInInvertedColoursMode();
        mainLeft.invertColours(invert);
        top.invertColours(invert);
        bottom.invertColours(invert);
        dividerLeft.invertColours(invert);
        dividerRight.invertColours(invert);
    }
}
