/*
 * Extends the generic medium row with a small branding logo. createView finds the logo view after
 * the parent has built its views, and bindData sets the logo from the entry after the parent bind.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

public class RowHolderMedium extends de.qualatra.android.generic.adapters.sectionHolders.RowHolderMedium {

    private ImageView branding;

    /**
     * Ctor initializing layouts and data members
     * @param v
     */
    public RowHolderMedium(View v) {
        super(v);
    }

    @Override
    protected void createView(ViewGroup v) {
        super.createView(v);
        // Looked up once per view creation and reused by every later bindData.
        branding = (ImageView) root.findViewById(R.id.branding_small);
    }

    @Override
    public void bindData(final GlideRequests request, final GujSectionEntry entry, final SectionAdapter.OnSectionItemClickListener listener, int layoutType,
                         SectionAdapter.RowHelper helper) {
        super.bindData(request, entry, listener, layoutType, helper);
        // The entry must be a SternSectionEntry, or the cast throws a ClassCastException.
        BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
    }


}
