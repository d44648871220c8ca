/*
 * Detail-screen image loader. When reduced quality is wanted, it first tries an image already
 * stored for the fragment, and otherwise swaps in a smaller variant before the normal load.
 */
package de.qualatra.base.stern.context;

import de.qualatra.android.generic.DetailFragment;
import de.qualatra.android.generic.DetailFragmentImageLoaderHelper;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.util.ImageUtil;
import de.mineus.android.generic.ui.view.PresetSizeImageView;

public class SternDetailFragmentImageLoaderHelper extends DetailFragmentImageLoaderHelper {
    public SternDetailFragmentImageLoaderHelper(PresetSizeImageView imageView, int presetWidth, int presetHeight, DetailFragment detailFragment) {
        super(imageView, presetWidth, presetHeight, detailFragment);
    }

    public SternDetailFragmentImageLoaderHelper(PresetSizeImageView imageView, int presetWidth) {
        super(imageView, presetWidth);
    }


    @Override
    protected void loadImage(GlideRequests requests, GujImage image) {
        if (AppContext.loadLowerQualityImage()) {
            // detailFragment is read through get(), which can yield null; a true result from
            // setImageFromDb means the stored image is already shown.
            if (detailFragment == null || detailFragment.get() == null || !detailFragment.get().setImageFromDb(imageView, image.src)) {
                float multiplier = AppContext.getLowerImageQualityMultiplier();
                // The target size is scaled and truncated to int, e.g. a width of 1000 at 0.7
                // becomes 700.
                image = (GujImage) ImageUtil.getMostFittingImage(images, (int) (desiredWidth * multiplier), (int) (desiredHeight * multiplier));
                if (imageView != null) presetImageDimensions(image);
            } else {
                tagImage(image);
                // Returning here skips super.loadImage, so the base loading does not run for this
                // view.
                return;
            }
        }
        super.loadImage(requests, image);
    }
}
