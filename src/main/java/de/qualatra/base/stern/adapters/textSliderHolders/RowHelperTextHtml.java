package de.qualatra.base.stern.adapters.textSliderHolders;

import de.qualatra.android.generic.adapters.textSliderHolders.RowHelperText;
import de.qualatra.android.generic.advert.SternAdvert;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.ui.view.HtmlLinearLayout;

/**
 * RowHelper class for html article text
 * 
 */
public class RowHelperTextHtml extends RowHelperText implements
		HtmlLinearLayout.OnCaptionStateChangedListener {
	/**
	 * Limits as {maxLines, maxCharacters}, kept separately for portrait and landscape. Both stay
	 * {0, 0} until onLimitFound reports a limit for that orientation.
	 */
	public int[] limitElement = new int[] { 0, 0 };
	public int[] limitElementLand = new int[] { 0, 0 };

	public RowHelperTextHtml(final int sliderIndex,
			final int headlineSliderIndex) {
		super(sliderIndex, headlineSliderIndex);
		// initialize to true because htmllayout will be wrapped most of the
		// times
		wrapped = true;
	}

	public RowHelperTextHtml(final int sliderIndex,
			final SternAdvert.AdPosition position, final AdIdsContainer.AdUnitCode adUnitCode,
			final String sectionName, final String staticTargetings) {
		super(sliderIndex, position, adUnitCode, sectionName, staticTargetings);
		// initialize to true because htmllayout will be wrapped most of the
		// times
		wrapped = true;
	}

	@Override
	public void onCaptionToggled(final boolean captionToggled) {
		// An opened caption counts as unwrapped; RowHolderTextHtml passes !wrapped as the expanded
		// state.
		wrapped = !captionToggled;
	}
	
	@Override
	public void onLimitFound(final int maxLines, final int maxCharacters) {
		// Only the current orientation's array is replaced, so a limit found in one orientation
		// never overwrites the other.
		if (AppContext.isLandscape()) {
			limitElementLand = new int[] { maxLines, maxCharacters };
		} else {
			limitElement = new int[] { maxLines, maxCharacters };
		}
	}
}
