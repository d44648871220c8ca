/*
 * Narrows the candidate images to those whose type text contains "original" before the default
 * finder picks by ratio, and hands over the full list unchanged when none match.
 */
package de.qualatra.base.stern.util;

import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SternOriginalImageFinder extends ImageUtil.DefaultOriginalImageFinder {

    @Override
    public GujImage getImageWithOriginalRatio(List<GujImage> images) {
        List<GujImage> resultImages = new ArrayList<>();

        for (GujImage img : images) {
            if (img.type != null && img.type.contains("original")) {
                resultImages.add(img);
            }
        }
        return super.getImageWithOriginalRatio(resultImages.size() > 0 ? resultImages : images);
    }
}
