/*
 * Large stage row that adds a branding logo to the generic RowHolderStageLarge. createView calls
 * super first so that root exists for the logo lookup. bindData lets the base bind the entry and
 * then sets the logo, which requires the entry to be a SternSectionEntry.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderStageLarge;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

public class SternRowHolderStageLarge extends RowHolderStageLarge {

    private ImageView branding;

    public SternRowHolderStageLarge(View view) {
        super(view);
    }

    @Override
    protected void createView(ViewGroup parent) {
        super.createView(parent);
        // The lookup depends on root, which super.createView provides.
        branding = (ImageView) root.findViewById(R.id.branding_small);
    }

    @Override
    public void bindData(GlideRequests glideRequests, GujSectionEntry entry,
                         SectionAdapter.OnSectionItemClickListener clickListener, int trackerId, SectionAdapter.RowHelper helper) {
        super.bindData(glideRequests, entry, clickListener, trackerId, helper);
        // The cast throws ClassCastException for any entry that is not a SternSectionEntry.
        BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
    }
}
