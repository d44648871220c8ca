/*
 * Extends the generic section row so each row also shows a small branding logo, and sizes its
 * image as one column of the four-column landscape grid. createView must call super first, because
 * the base sets up root, which the logo lookup searches. bindData lets the base bind the entry,
 * then sets the logo from the same entry.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

/**
 * Row holder for a section entry.
 * This row holder adds the branding logo of the {@link SternSectionEntry} and sizes the image to one column
 * of the four-column landscape grid in 16:9 ({@link de.qualatra.android.generic.adapters.sectionHolders.RowHolderSection}).
 *
 */
public class RowHolderSection extends de.qualatra.android.generic.adapters.sectionHolders.RowHolderSection {

	private ImageView branding;
	
	public RowHolderSection(View view) {
		super(view);
	}
	
	@Override
	protected void createView(ViewGroup parent) {
		super.createView(parent);
		branding = (ImageView) root.findViewById(R.id.branding_small); 
	}
	
	@Override
	public void bindData(GlideRequests glideRequests, GujSectionEntry entry, SectionAdapter.OnSectionItemClickListener clickListener,
                         int trackerId, SectionAdapter.RowHelper helper) {
		super.bindData(glideRequests, entry, clickListener, trackerId, helper);
		// The cast requires every entry bound here to be a SternSectionEntry; any other entry type
		// throws ClassCastException.
		BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
	}
	
	@Override
	protected Point getImageSize(int rowWidthInPx) {
		// The row width passed in is ignored; the width depends only on the display width and the
		// grid type.
		int w = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL4, AppContext.getDisplayWidth(), AppContext.context().getResources());
		// The height is 9/16 of the width, rounded to the nearest pixel by adding 0.5 before
		// truncating: w=250 gives 140.625+0.5, truncated to 141.
		int h = (int)(0.5f + w * 9f/16f);
		return new Point(w, h);
	}

}
