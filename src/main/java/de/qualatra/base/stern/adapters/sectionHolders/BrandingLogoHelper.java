/*
 * Chooses and sizes a small branding logo for an ImageView from an entry's paid categories and
 * neon flag, and hides the view when no logo applies. The first overload unwraps a
 * SternDetailHeaderInterface and passes inverted as false. The second overload does the selection:
 * inverted mode shrinks the height, and the width comes from the height by a fixed factor for each
 * logo.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.util.CollectionUtils;

import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;

import java.util.List;

public abstract class BrandingLogoHelper {

    private static final String PAID_CATEGORY_PLUS = "str_plus";
    private static final String PAID_CATEGORY_CRIME = "str_crime";

    public static void setBrandingLogo(final ImageView image, final SternDetailHeaderInterface data) {
        if (image != null) {
            if (data == null) {
                image.setVisibility(View.GONE);
            } else {
                setBrandingLogo(image, data.getPaidCategories(), data.isNeon(), false);
            }
        }
    }

    public static void setBrandingLogo(final ImageView image, final List<String> paidCategories, final boolean neonBranding, final boolean inverted) {
        if (image == null) {
            return;
        }

        int logoWidth = 0;
        int logoHeight = 0;
        int logoId = 0;
        if (!CollectionUtils.isEmpty(paidCategories)) {
            // Crime is checked first, so an entry with both paid categories shows the crime logo.
            if (paidCategories.contains(PAID_CATEGORY_CRIME)) {
                logoId = inverted ? R.drawable.ic_stern_crime_white : R.drawable.ic_stern_crime_invertable;
                logoHeight = image.getResources().getDimensionPixelSize(R.dimen.branding_logo_stern_crime_height);
                if (inverted) logoHeight = (int) (logoHeight * 0.817f + 0.5f);
                // For example, a 22 px inverted height becomes (int)(17.97 + 0.5) = 18, which
                // gives a width of (int)(131.04 + 0.5) = 131. Adding 0.5 rounds to the nearest
                // pixel.
                logoWidth = (int) (logoHeight * 7.28f + 0.5f);
            } else if (paidCategories.contains(PAID_CATEGORY_PLUS)) {
                logoId = R.drawable.ic_stern_plus;
                logoHeight = image.getResources().getDimensionPixelSize(R.dimen.branding_logo_stern_plus_height);
                if (inverted) logoHeight = (int) (logoHeight  *  0.778f + 0.5f);
                logoWidth = (int) (logoHeight * 1.44f + 0.5f);
            }
        }
        // Neon applies only when no paid logo was chosen, so paid branding takes precedence.
        if(logoId == 0 && neonBranding) {
            logoId = inverted ? R.drawable.ic_neon_small_white : R.drawable.ic_neon_small_invertable;
            logoHeight = image.getResources().getDimensionPixelSize(R.dimen.branding_logo_neon_height);
            if (inverted) logoHeight = (int) (logoHeight * 0.817f + 0.5f);
            logoWidth = (int) (logoHeight * 4.52f + 0.5f);
        }

        // With no logo the id stays 0, so the view is hidden and its layout params keep their
        // previous size.
        image.setVisibility(logoId > 0 ? View.VISIBLE : View.GONE);
        image.setImageResource(logoId);
        if (logoHeight > 0) {
            image.getLayoutParams().height = logoHeight;
        }
        if (logoWidth > 0) {
            image.getLayoutParams().width = logoWidth;
        }
    }
}
