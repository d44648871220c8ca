/*
 * Bookmark row, with a layout method that returns the medium section layout, which also shows a
 * branding logo. createView calls super before looking up the logo so that root is already set.
 * bindData casts the entry to SternDetailHeaderInterface instead of SternSectionEntry, so
 * bookmarked entries must implement that interface.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.bookmarks.RowHolderBookmark;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;

public class SternRowHolderBookmark extends RowHolderBookmark {

    private ImageView branding;

    public static int getLayoutResId() {
        return R.layout.list_section_medium;
    }


    public SternRowHolderBookmark(View view) {
        super(view);

    }

    @Override
    protected void createView(ViewGroup parent) {
        super.createView(parent);
        // The lookup runs after super.createView because root is only available then.
        branding = (ImageView) root.findViewById(R.id.branding_small);
    }

    @Override
    public void bindData(GlideRequests glu,
                         GujSectionEntry entry, SectionAdapter.OnSectionItemClickListener clickListener, int trackerId,
                         SectionAdapter.RowHelper helper) {
        super.bindData(glu, entry, clickListener, trackerId, helper);
        // The logo is set after the base binding, so the base's binding of the row comes first.
        BrandingLogoHelper.setBrandingLogo(branding, (SternDetailHeaderInterface) entry);
    }

}
