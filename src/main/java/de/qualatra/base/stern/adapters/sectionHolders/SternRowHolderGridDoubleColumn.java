package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderGridDoubleColumn;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

import java.util.List;

/**
 * Two-column grid row with one branding logo per column.
 */
public class SternRowHolderGridDoubleColumn extends RowHolderGridDoubleColumn {

    private ImageView brandingLeft;
    private ImageView brandingRight;

    public SternRowHolderGridDoubleColumn(View view) {
        super(view);
    }

    @Override
    protected void createView(ViewGroup parent) {
        super.createView(parent);

        // Both columns use the id branding_small. Searching under each column root keeps the two
        // logos apart, which a search from the row root would not.
        brandingLeft = (ImageView) leftRoot.findViewById(R.id.branding_small);
        brandingRight = (ImageView) rightRoot.findViewById(R.id.branding_small);
    }

    /**
     * Fill view with given content
     *
     * @param activity        activity these items are placed in
     * @param glideRequests     object to use for Glide
     * @param data            list of data
     * @param rowHelper       block to visualize sections in rows
     * @param clickListener   listener for clicks on rows
     * @param lastTrackingPos position to be tracked if row is tracked
     */
    @Override
    public void bindData(Activity activity,
                         GlideRequests glideRequests, List<GujSectionEntry> data, SectionAdapter.RowHelper rowHelper,
                         SectionAdapter.OnSectionItemClickListener clickListener, int lastTrackingPos) {
        super.bindData(activity, glideRequests, data, rowHelper, clickListener, lastTrackingPos);

        BrandingLogoHelper.setBrandingLogo(brandingLeft, (SternSectionEntry) data.get(0));
        // data must hold at least one entry. With a single entry, the right logo gets null.
        BrandingLogoHelper.setBrandingLogo(brandingRight, data.size() > 1 ? (SternSectionEntry) data.get(1) : null);
    }
}
