/*
 * Renders a blog teaser as a large stage row with a square, circular image on a white background
 * and a branding logo. getImageSize replaces the base size with two thirds of a three-column grid
 * column. createView styles the image and finds the logo view, and bindData adds the logo after
 * the base binding.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderStageLarge;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.CircularPresetSizeImageView;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.mineus.android.generic.util.Log;

public class RowHolderBlog extends RowHolderStageLarge {

    private ImageView branding;

    public RowHolderBlog(final View root) {
        super(root);
    }

    public static int getLayoutResId() {
        return R.layout.list_section_blog;
    }

    @Override
    protected Point getImageSize(int cssClass) {
        // cssClass is ignored, so every blog image gets the same square size.
        int width = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.COLUMN3,
                                                  AppContext.getDisplayWidth(), AppContext.context().getResources());
        width *= 2;
        // Multiplying before dividing loses less to integer truncation. For example, 101 px gives
        // 202 / 3 = 67, where dividing first would give 33 * 2 = 66.
        width /= 3;
        return new Point(width, width);
    }

    @Override
    protected boolean alwaysInvert() {
        return false;
    }

    @Override
    protected void createView(ViewGroup root) {
        super.createView(root);

        image.setBackgroundColor(AppContext.context().getResources().getColor(R.color.sternWhite));
        if (image instanceof CircularPresetSizeImageView) {
            ((CircularPresetSizeImageView) image).setOval(true);
        } else {
            // Other image view types only log this warning and keep their shape.
            Log.warn("RowHolderBlog:extendableNewView - image is not instance of CircularPresetSizeImageView, " + "cannot set oval");
        }
        branding = (ImageView) this.root.findViewById(R.id.branding_small);
    }

    @Override
    public void bindData(final GlideRequests context, final GujSectionEntry item,
                         final SectionAdapter.OnSectionItemClickListener ois,
                         final int index,
                         final SectionAdapter.RowHelper helper) {
        super.bindData(context, item, ois, index, helper);
        // Runs after the base binding. Items must be SternSectionEntry, or the cast throws
        // ClassCastException.
        BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) item);
    }
}
