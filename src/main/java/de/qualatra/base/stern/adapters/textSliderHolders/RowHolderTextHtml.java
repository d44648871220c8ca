/*
 * Renders an HTML article text slide. It fills the counter, headline and image through
 * SternRowHolderText, then passes the HTML content to an HtmlLinearLayout configured from the
 * row's RowHelperTextHtml. The helper is registered as the layout's caption listener, so caption
 * toggles and found limits are written back into it. The next fillView reads them again, which
 * keeps the expanded state and the per-orientation limits across rebinding.
 */
package de.qualatra.base.stern.adapters.textSliderHolders;

import android.content.Context;
import android.view.View;

import de.qualatra.android.generic.adapters.TextSliderAdapter;
import de.qualatra.android.generic.adapters.textSliderHolders.RowHelperText;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.android.generic.ui.view.HtmlLinearLayout;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;

import java.util.AbstractMap;
import java.util.HashSet;

/**
 * RowHolder for html article text
 * 
 */
public class RowHolderTextHtml extends SternRowHolderText {
	private HtmlLinearLayout htmlLayout;

	/**
	 * Default constructor
	 * 
	 * @param root
	 *            root view
	 * @param adapter
	 *            adapter
	 */
	public RowHolderTextHtml(final View root, final TextSliderAdapter adapter) {
		super(root, adapter);
	}

	/**
	 * Get layout resource id for root view
	 * 
	 * @return resource id
	 */
	public static int getRootLayoutResId() {
		return R.layout.text_slider_item_html;
	}

	@Override
	protected void postNewView() {
		super.postNewView();
		// Looked up after super.postNewView so the shared views are bound first; fillView relies
		// on htmlLayout being assigned here.
		htmlLayout = (HtmlLinearLayout) root.findViewById(R.id.html_layout);
	}

	@Override
	public void fillView(final Context context,
			final MainActivityInterface mainActivity,
			final GlideRequests glide,
			final AbstractMap.SimpleEntry<RowHelperText, TextSliderContent> section,
			final HashSet<Integer> shownAdViews, final int totalSlides,
			final int greyBackgroundWidth) {
		// Padding is applied before the type check, so a non-article slide still gets the outer
		// padding.
		setPadding();
		final TextSliderContent slide = section.getValue();
		if (!(slide instanceof SternArticleDetail.SternTextSliderItem)) {
			return;
		}
		final SternArticleDetail.SternTextSliderItem textSliderItem = (SternArticleDetail.SternTextSliderItem) slide;
		setCounterText(section.getKey().getSliderIndex(), greyBackgroundWidth);
		fillHeadline(textSliderItem, context, mainActivity);
		fillImage(glide, textSliderItem);
		// The cast assumes every row bound to this holder carries a RowHelperTextHtml; any other
		// helper type throws ClassCastException.
		final RowHelperTextHtml helper = (RowHelperTextHtml) section.getKey();
		// clear() first discards content from a previous binding. The layout starts expanded when
		// the helper is not wrapped, and the limit array is chosen by orientation, the same split
		// that onLimitFound writes into.
		htmlLayout
				.clear()
				.setTextLayoutResId(R.layout.text_slider_html_text)
				.setMaxLines(getTextLinesLimit())
				.setOnCaptionStateChangedListener(helper)
				.setIsExpanded(!helper.wrapped)
				.setLimitElementAt(
						AppContext.isLandscape() ? helper.limitElementLand
								: helper.limitElement)
				.displayHtml(textSliderItem.htmlMarkedUpContent, mainActivity);
	}

}
