/*
 * Base holder for plain text slides. postNewView binds the image and credits views. fillView
 * applies the grey outer padding, lets AbstractRowHolderText fill the shared parts, then shows or
 * hides the image for article slides. fillImage and setPadding are package-visible, so
 * RowHolderTextHtml reuses them without running this fillView. Image and credits visibility are
 * set explicitly on every article bind, so a rebound view never keeps the previous slide's state.
 */
package de.qualatra.base.stern.adapters.textSliderHolders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import de.qualatra.android.generic.DetailFragmentImageLoaderHelper;
import de.qualatra.android.generic.adapters.TextSliderAdapter;
import de.qualatra.android.generic.adapters.textSliderHolders.AbstractRowHolderText;
import de.qualatra.android.generic.adapters.textSliderHolders.RowHelperText;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.adapters.SternTextSliderAdapter;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;
import de.mineus.android.generic.ui.view.CustomTypeFaceTextView;
import de.mineus.android.generic.ui.view.PresetSizeImageView;

import java.util.AbstractMap;
import java.util.HashSet;

/**
 * Base RowHolder implementation for simple text items
 * 
 */
public class SternRowHolderText extends AbstractRowHolderText {

	private PresetSizeImageView imageView;
	private CustomTypeFaceTextView credits;

	/**
	 * Default constructor
	 * 
	 * @param root
	 *            root view
	 * @param adapter
	 *            the adapter
	 */
    public SternRowHolderText(View root, TextSliderAdapter adapter) {
        super(root, adapter);
    }

    @Override
    protected void postNewView() {
    	super.postNewView();
    	imageView = (PresetSizeImageView) root.findViewById(R.id.image);
		credits = (CustomTypeFaceTextView) root.findViewById(R.id.credits);
	}

	@Override
    public void fillView(final Context context,
			final MainActivityInterface mainActivity,
			final GlideRequests glide,
			final AbstractMap.SimpleEntry<RowHelperText, TextSliderContent> section,
			final HashSet<Integer> shownAdViews, final int totalSlides,
			final int greyBackgroundWidth) {
		// Runs before the type check below, so non-article slides also get the outer padding.
		setPadding();
		super.fillView(context, mainActivity, glide, section, shownAdViews,
				totalSlides, greyBackgroundWidth);
		final TextSliderContent slide = section.getValue();
		// Only SternTextSliderItem carries images and credits; other slides leave the image views
		// as they are.
		if (!(slide instanceof SternArticleDetail.SternTextSliderItem)) {
			return;
		}
		fillImage(glide, (SternArticleDetail.SternTextSliderItem) slide);
	}

	void fillImage(final GlideRequests glide,
			final SternArticleDetail.SternTextSliderItem textSliderItem) {
		// A null list and an empty list both take the hide path, which also cancels any Glide load
		// still attached to the view.
		if (textSliderItem.images == null
				|| textSliderItem.images.size() == 0) {
			hideImage(glide);
		} else {
			imageView.setVisibility(View.VISIBLE);
			int bitmapWidth = SternTextSliderAdapter.getImageWidth();
			// A new loader is built on every bind, sized to the adapter's current image width.
			final DetailFragmentImageLoaderHelper imageLoader = AppContext
					.factory().getDetailImageLoader(imageView, bitmapWidth, 0,
							null);
			imageLoader.setImages(textSliderItem.images);
			imageLoader.setPresetParentHeightAsWell(false);
			imageLoader.displayImage(glide);
			// Credits are shown only together with an image; TextUtils.isEmpty treats null and ""
			// alike and hides the view.
			if (TextUtils.isEmpty(textSliderItem.credits)) {
				credits.setVisibility(View.GONE);
			} else {
				String creditsPrefix = AppContext.context().getResources().getString(
						R.string.copyright_code);
				credits.setText(creditsPrefix + " " + Html.fromHtml(textSliderItem.credits).toString());
				credits.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void hideImage(final GlideRequests glide) {
		// Clearing the Glide request stops an earlier load from later filling the hidden view.
		glide.clear(imageView);
		imageView.setVisibility(View.GONE);
		credits.setVisibility(View.GONE);
	}
	
	void setPadding() {
		int padding = SternTextSliderAdapter.getGreyOuterPadding();
		// A zero padding leaves the root's existing padding untouched instead of zeroing it;
		// otherwise only left and right change, while top and bottom are kept.
		if (padding == 0) {
			return;
		}
		root.setPadding(padding, root.getPaddingTop(), padding, root.getPaddingBottom());
	}

    /**
	 * Get root layer layout resource id
	 * 
	 * @return layout resource id
	 */
	public static int getRootLayoutResId() {
		return R.layout.text_slider_item;
	}

    @Override
    protected int getCounterLayoutResId() {
		return R.id.counter;
	}

	@Override
	protected int getHeadlineLayoutResId() {
		return R.id.text_title;
	}

    @Override
	protected int getHintArrowLayoutResId() {
		// 0 is never a valid Android resource id, so this layout names no hint arrow view.
		return 0;
	}


    @Override
	protected int getDescriptionLayoutResId() {
		return R.id.text_description;
	}

}
