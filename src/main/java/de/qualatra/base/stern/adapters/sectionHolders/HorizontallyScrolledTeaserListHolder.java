/*
 * Extends the generic horizontally scrolling teaser list with a kicker, an optional red label and
 * a branding logo for each child. createViewCollections must run first to size the three arrays.
 * createChildView then fills slot index from each child's layout, and bindChildData writes into
 * the same slot, so all three need index to be below size. The margin overrides split the outer
 * margin into half paddings and half edge margins.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.AbstractHorizontallyScrollTeaserListHolder;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.IconPresetSizeImageView;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.mineus.android.generic.ui.view.PresetSizeImageView;

public class HorizontallyScrolledTeaserListHolder extends AbstractHorizontallyScrollTeaserListHolder {

    private TextView[] kickerViews;
    private TextView[] redLabels;
    private ImageView[] brandingLogos;

    public static int getLayoutResId() {
        return R.layout.section_row_horizontally_scrolled_teaser_list;
    }

    public HorizontallyScrolledTeaserListHolder(final View root) {
        super(root);
    }

    @Override
    protected void createViewCollections(final int size) {
        super.createViewCollections(size);
        kickerViews = new TextView[size];
        redLabels = new TextView[size];
        brandingLogos = new ImageView[size];
    }

    @Override
    protected void setImageIcon(final PresetSizeImageView imageView,
                                final GujSectionEntry item) {
        assignIcon((IconPresetSizeImageView) imageView, item);
    }

    @Override
    protected void createChildView(final ViewGroup root, int index, int cssIndex) {
        super.createChildView(root, index, cssIndex);
        kickerViews[index] = (TextView) root.findViewById(R.id.kicker);
        redLabels[index] = (TextView) root.findViewById(R.id.label_red);
        brandingLogos[index] = (ImageView) root.findViewById(R.id.branding_small);

    }

    @Override
    protected void bindChildData(GlideRequests context, final ViewGroup childRoot,
                                 final GujSectionEntry item,
                                 final int sectionIndex,
                                 final SectionAdapter.RowHelper helper,
                                 final SectionAdapter.OnSectionItemClickListener ois,
                                 final int index) {
        super.bindChildData(context, childRoot, item, sectionIndex, helper, ois, index);
        setTextOrHide(kickerViews[index], item.kicker);
        // findViewById returns null when a child layout has no red label, so binding skips it.
        if (redLabels[index] != null) {
            setTextOrHide(redLabels[index], item.specialKicker);
        }
        // Items must be SternSectionEntry instances; the cast throws ClassCastException otherwise.
        BrandingLogoHelper.setBrandingLogo(brandingLogos[index], (SternSectionEntry) item);
    }

    @Override
    protected void setMarginsOfVisibleItem(final ViewGroup root, int index) {
        // Takes half of the outer margin dimension. For example, 32 px gives 16 px padding on each
        // side, so two neighbours are 16 + 16 = 32 px apart. The first child's 16 px left margin
        // plus its padding also makes 32 px at the edge.
        int marginWidth = AppContext
                .context()
                .getResources()
                .getDimensionPixelSize(
                        AppContext.useLandscapeLayout() ? R.dimen.column12OuterMargin
                                : R.dimen.column1OuterMargin) / 2;
        root.setPadding(marginWidth, root.getPaddingTop(), marginWidth, root.getPaddingBottom());
        // Only the first child gets the extra left margin; the others are spaced by padding alone.
        if (index == 0) {
            ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).leftMargin = marginWidth;
        }

    }

    @Override
    protected void setLastChildRightMargin(int count) {
        // Uses the same half margin as setMarginsOfVisibleItem, set as the right margin of the
        // child at position count in scrollableRoot.
        int marginWidth = AppContext
                .context()
                .getResources()
                .getDimensionPixelSize(
                        AppContext.useLandscapeLayout() ? R.dimen.column12OuterMargin
                                : R.dimen.column1OuterMargin) / 2;
        ((ViewGroup.MarginLayoutParams) scrollableRoot.getChildAt(count).getLayoutParams())
                .rightMargin = marginWidth;
    }

    @Override
    protected float getChildViewHeight() {
        // 0.5625 is 9/16, and it does not depend on orientation or device type.
        return 0.5625f;
    }
}
