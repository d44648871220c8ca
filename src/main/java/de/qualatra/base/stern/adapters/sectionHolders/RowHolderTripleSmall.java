/*
 * Landscape row that places up to three entries side by side, each with a 16:9 image and a
 * branding logo. createView wraps the left, middle and right containers in inner item holders.
 * bindData derives each item's width from the four-column grid column, fills the items left to
 * right, and hides middle and right when the list is too short. refreshState applies the
 * inverted-colour mode to the three items, and to root when root supports it.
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
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

import java.util.List;

public class RowHolderTripleSmall extends AbstractRowHolderComposed {

	protected RowHolderTripleSmallSingleItem left, middle, right;
	
	public static int getLayoutResId() {
		return R.layout.list_section_land_triple;
	}

	public RowHolderTripleSmall(View view) {
		super(view);
	}
	
	@Override
	protected void createView(ViewGroup parent) {
		left = new RowHolderTripleSmallSingleItem((ViewGroup) root.findViewById(R.id.left));
		middle = new RowHolderTripleSmallSingleItem((ViewGroup) root.findViewById(R.id.middle));
		right = new RowHolderTripleSmallSingleItem((ViewGroup) root.findViewById(R.id.right));
	}
	
	@Override
	public void bindData(Activity activity, GlideRequests glideRequests, List<GujSectionEntry> data,
                         SectionAdapter.RowHelper rowHelper, SectionAdapter.OnSectionItemClickListener clickListener, int lastTrackingPos) {

		// viewPortWidth comes from the base class; this is the width of a single column of the
		// four-column landscape grid.
		int maxItemWidth = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.LAND_COL4, viewPortWidth, activity.getResources());
	
		int outerMargin = activity.getResources().getDimensionPixelSize(R.dimen.column12OuterMargin);
		
		int inset = activity.getResources().getDimensionPixelSize(R.dimen.column12GutterHalf); 
		// outer items include the outer margin, the middle item has a gutter on both sides
		int outerItemWidth = outerMargin + maxItemWidth + inset;
		// Example: column 300, outerMargin 24, inset 8 gives outer items 24+300+8=332 and a middle
		// item 300+16=316.
		int middleItemWidth = maxItemWidth + 2*inset;
		
		// The index grows only when an item is filled, so the filled items get consecutive indices
		// 0, 1, 2.
		int trackingIndex = 0;
		// The left item is always filled, so data must not be empty, or get(0) throws.
		left.fillData(glideRequests, data.get(0), outerItemWidth, clickListener, rowHelper, lastTrackingPos, trackingIndex++);
		if (data.size()>=2) {
			middle.fillData(glideRequests, data.get(1), middleItemWidth, clickListener, rowHelper, lastTrackingPos, trackingIndex++);
			middle.show();
		} else middle.hide(true);

		if (data.size()>=3) {
			right.fillData(glideRequests, data.get(2), outerItemWidth, clickListener, rowHelper, lastTrackingPos, trackingIndex++);
			right.show();
		} else right.hide(true);
	}

	@Override
	protected void refreshState() {
    	boolean invert = AppContext.isInInvertedColoursMode();
    	left.invertColours(invert);
    	middle.invertColours(invert);
    	right.invertColours(invert);
    	// The root is inverted only when its view implements InvertableLayoutInterface; the three
    	// item views are handled separately above.
    	if (root != null && root instanceof InvertableLayoutInterface)
    		((InvertableLayoutInterface)root).invertColours(invert);
    
	}
	
    /**
     * Single item of the triple row; it adds the branding logo and a 16:9 image size on top of the
     * base item.
     */
    private class RowHolderTripleSmallSingleItem extends RowHolderTripleSingleItem {

    	private ImageView branding;
    	
		public RowHolderTripleSmallSingleItem(ViewGroup container) {
			super(container);
		}
		
		@Override
		public void newView(ViewGroup parent) {
			super.newView(parent);
			// The logo is searched in the container passed to newView, so each item finds its own
			// logo.
			branding = (ImageView) parent.findViewById(R.id.branding_small);
		}
		
		@Override
		public void fillData(GlideRequests glideRequests, GujSectionEntry entry, int itemWidth, SectionAdapter.OnSectionItemClickListener clickListener, SectionAdapter.RowHelper rowHelper, int lastTrackingPos, int trackingIndex) {
			super.fillData(glideRequests, entry, itemWidth, clickListener, rowHelper, lastTrackingPos, trackingIndex);
			// The entry must be a SternSectionEntry, or the cast throws.
			BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entry);
		}
		
		@Override
		protected Point getImageSize(int itemWidth, boolean isLarge) {
			// Integer arithmetic multiplies before it divides and then truncates: width 332 gives
			// 2988/16 = 186.75, so 186.
			return new Point(itemWidth, itemWidth*9/16);
		}
    }

}
