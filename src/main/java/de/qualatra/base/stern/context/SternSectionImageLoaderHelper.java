/*
 * Section-list image loader. When reduced quality is wanted, it replaces the requested image with
 * the best fit for scaled-down dimensions before the normal load.
 */
package de.qualatra.base.stern.context;

import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.context.ImageLoaderHelper;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.util.ImageUtil;
import de.mineus.android.generic.ui.view.PresetSizeImageView;

public class SternSectionImageLoaderHelper extends ImageLoaderHelper {
    public SternSectionImageLoaderHelper(PresetSizeImageView imageView, int presetWidth, int presetHeight) {
        super(imageView, presetWidth, presetHeight);
    }

    @Override
    protected void loadImage(GlideRequests requests, GujImage image) {
        // A null or empty images list leaves the given image in place, since there is nothing to
        // choose from.
        if (AppContext.loadLowerQualityImage() && images != null && images.size() > 0) {
            float multiplier = AppContext.getLowerImageQualityMultiplier();
            image = (GujImage) ImageUtil.getMostFittingImage(images, (int) (desiredWidth * multiplier), (int) (desiredHeight * multiplier));
        }

        super.loadImage(requests, image);
    }

}
