/*
 * Binds a headline slide of the text slider to a row view. createView looks up the headline,
 * divider and spacer views inside the root and makes the root span the parent width. fillView then
 * sets the headline text and adjusts visibility and padding for the current layout. createView
 * must run before fillView, because fillView writes to the fields that createView assigns.
 */
package de.qualatra.base.stern.adapters.textSliderHolders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.qualatra.android.generic.adapters.textSliderHolders.AbstractRowHolder;
import de.qualatra.android.generic.adapters.textSliderHolders.RowHelperText;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.SternTextSliderFragment;
import de.qualatra.base.stern.adapters.SternTextSliderAdapter;
import de.qualatra.base.stern.context.AppContext;

import java.util.AbstractMap;
import java.util.HashSet;

/**
 * RowHolder implementation for headline items
 * 
 */
public class RowHolderHeadline extends AbstractRowHolder {
	private TextView headline;
	private View divider;
	private View spaceholder;

	/**
	 * Default constructor
	 * 
	 * @param root
	 *            root view
	 */
	public RowHolderHeadline(final View root) {
		super(root);
	}

	@Override
	public void createView(final MainActivityInterface mainActivity,
			final ViewGroup container) {
		headline = (TextView) root.findViewById(R.id.headline);
		divider = root.findViewById(R.id.divider);
		spaceholder = root.findViewById(R.id.spaceholder);
		// Width matches the parent while height wraps the content, so the headline row spans the
		// full slider width.
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Get layout id of root view
	 * 
	 * @return layout id
	 */
	public static int getLayoutResId() {
		return R.layout.text_slider_headline;
	}

	@Override
	public void fillView(final Context context,
			final MainActivityInterface mainActivity,
			final GlideRequests glide,
			final AbstractMap.SimpleEntry<RowHelperText, TextSliderContent> section,
			final HashSet<Integer> shownAdViews, final int totalSlides,
			final int greyBackgroundWidth) {
		// The cast assumes the entry's value is a TextSliderHeadline; any other TextSliderContent
		// throws ClassCastException here.
		SternTextSliderFragment.TextSliderHeadline sectionInfo = (SternTextSliderFragment.TextSliderHeadline) section.getValue();
		headline.setText(sectionInfo.headline);
		// Divider and spacer appear only in the landscape layout; GONE removes them from layout
		// rather than leaving empty space.
		final int visible = AppContext.useLandscapeLayout() ? View.VISIBLE
				: View.GONE;
		divider.setVisibility(visible);
		spaceholder.setVisibility(visible);
		setPadding();
	}

	private void setPadding() {
		Resources r = AppContext.context().getResources();
		int padding;
		// In the landscape layout the horizontal inset lines up with the grey outer padding from
		// SternTextSliderAdapter; otherwise the single-column margin is used. Top and bottom
		// padding come from headline dimensions in both cases.
		if (AppContext.useLandscapeLayout()) {
			padding = SternTextSliderAdapter.getGreyOuterPadding();
		}
		else {
			padding = r.getDimensionPixelSize(R.dimen.column1OuterMargin);
		}
		int paddingTop = r.getDimensionPixelSize(R.dimen.textSliderDetailHeadlineTop);
		int paddingBottom = r.getDimensionPixelSize(R.dimen.textSliderDetailHeadlineBottom);
		// All four sides are replaced on each call, so a rebound view drops values from an earlier
		// orientation.
		headline.setPadding(padding, paddingTop, padding, paddingBottom);
	}
}
