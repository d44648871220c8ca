/*
 * Builds article text slider rows whose view type encodes both the content kind and the device and
 * orientation configuration, so getItemViewType and getRowHolderByType must keep the same
 * numbering. Headlines map to type 4, text-only slides to 1–3 and other text slides to 1000–1002.
 * Everything else, including an empty list, falls to the advert holder. createHelper numbers the
 * text slides, and the static helpers compute the image width from the content area minus grey
 * side padding.
 */
package de.qualatra.base.stern.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.adapters.TextSliderAdapter;
import de.qualatra.android.generic.adapters.textSliderHolders.AbstractRowHolder;
import de.qualatra.android.generic.adapters.textSliderHolders.AbstractRowHolderText;
import de.qualatra.android.generic.adapters.textSliderHolders.RowHelperText;
import de.qualatra.android.generic.adapters.textSliderHolders.RowHolderAdvert;
import de.qualatra.android.generic.interfaces.GlideFragment;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.android.generic.ui.view.EnhancedRecyclerView;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.adapters.textSliderHolders.RowHelperTextHtml;
import de.qualatra.base.stern.adapters.textSliderHolders.RowHolderHeadline;
import de.qualatra.base.stern.adapters.textSliderHolders.RowHolderTextHtml;
import de.qualatra.base.stern.adapters.textSliderHolders.SternRowHolderAdvert;
import de.qualatra.base.stern.adapters.textSliderHolders.SternRowHolderText;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;

public class SternTextSliderAdapter extends TextSliderAdapter {

    private final boolean isPhone;
    /**
     * Keeps the non-text-only text slides (1000–1002) apart from the text-only types 1–3 and the
     * headline type 4.
     */
    private static final int TYPE_OFFSET = 1000;

    /**
     * Constructor
     *
     * @param mainActivityInterface the interface to the MainActivity
     * @param context the context in which the app is running
     */
    public SternTextSliderAdapter(MainActivityInterface mainActivityInterface, Activity context,
            GlideFragment parentActivity, EnhancedRecyclerView parent) {
        super(mainActivityInterface, context, parentActivity, parent);

        // Phone or tablet is fixed for the adapter's lifetime, whereas orientation is read again
        // on each getConfiguration call.
        this.isPhone = AppContext.isPhone();
    }

    @Override
    public void onOrientationChanged() {
        // A full rebind makes getItemViewType recompute types with the new orientation offset.
        // Holders made for another configuration carry different type values, so they do not
        // match.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        if (items == null || items.size() == 0) {
            // Type 0 has no case in getRowHolderByType and therefore yields an advert holder.
            return 0;
        }

        switch (items.get(i).getValue().getType()) {
        case HEADLINE:
            return 4;
        case TEXT:
            // Every TEXT item must be a SternArticleDetail.SternTextSliderItem, otherwise this
            // cast throws ClassCastException.
            if (((SternArticleDetail.SternTextSliderItem) items.get(i).getValue()).isTextOnly) {
                // For example, a text-only slide on a landscape tablet gives 1 + 2 = 3 and is
                // handled by SternRowHolderText; on a portrait phone it gives 1.
                return 1 + getConfiguration();
            } else {
                // On a landscape tablet this is 1002, which is handled by RowHolderTextHtml.
                return TYPE_OFFSET + getConfiguration();
            }
        default:
            return super.getItemViewType(i);
        }
    }

    /**
     * Returns 0 for a portrait phone, 1 for a landscape phone or a portrait tablet, and 2 for a
     * landscape tablet.
     */
    private int getConfiguration() {
        if (isPhone) {
            return AppContext.isLandscape() ? 1 : 0;
        } else {
            return AppContext.isLandscape() ? 2 : 1;
        }
    }

    @Override
    protected AbstractRowHolder getRowHolderByType(final ViewGroup parent, int viewType) {
        View row;
        AbstractRowHolder holder;

        switch (viewType) {
        case TYPE_OFFSET:
        case TYPE_OFFSET + 1:
        case TYPE_OFFSET + 2: {
            row = inflater.inflate(RowHolderTextHtml.getRootLayoutResId(), parent, false);
            holder = new RowHolderTextHtml(row, this);
            break;
        }
        case 1:
        case 2:
        case 3:
            row = inflater.inflate(SternRowHolderText.getRootLayoutResId(), parent, false);
            holder = new SternRowHolderText(row, this);
            break;
        case 4:
            row = inflater.inflate(RowHolderHeadline.getLayoutResId(), parent, false);
            holder = new RowHolderHeadline(row);
            break;
        default:
            // Any type not listed gets the advert layout with a SternRowHolderAdvert. This
            // includes 0 and any value from super.getItemViewType outside these cases.
            row = inflater.inflate(RowHolderAdvert.getLayoutResId(), parent, false);
            holder = new SternRowHolderAdvert(row);
        }

        holder.createView(mainActivityInterface, row);

        return holder;
    }

    @Override
    protected RowHelperText createHelper(final TextSliderContent item, int index, String strippedItemText, String htmlText) {
        RowHelperText result;
        if (item.getType() == TextSliderContent.TextSliderContentType.HEADLINE) {
            // Headlines get -1 in place of a slide number and leave textSlidesCount unchanged.
            result = new RowHelperText(index, -1);
        } else if (item.getType() == TextSliderContent.TextSliderContentType.TEXT) {
            // The shared counter is incremented before use, so each text slide takes the next
            // number, in the order createHelper is called.
            result = new RowHelperTextHtml(index, ++textSlidesCount);
        } else {
            result = super.createHelper(item, index, strippedItemText, htmlText);
        }
        return result;
    }

    @Override
    public boolean limitTextLength() {
        return false;
    }

    @Override
    protected AbstractRowHolderText getNewRowHolderText(ViewGroup parent) {
        View row = inflater.inflate(SternRowHolderText.getRootLayoutResId(), parent, false);
        AbstractRowHolderText view = new SternRowHolderText(row, this);
        view.createView(mainActivityInterface, row);
        return view;
    }

    public static int getImageWidth() {
        int result = LayoutUtil.getContentAreaWidthInPx(LayoutUtil.GridType.COLUMN1, AppContext.getDisplayWidth(),
                AppContext.context().getResources());
        if (AppContext.useLandscapeLayout()) {
            // Padding is taken off both sides. For example, a 1200 px content width with 80 px
            // padding leaves 1040 px.
            result -= 2 * getGreyOuterPadding();
        }
        return result;
    }

    public static int getGreyOuterPadding() {
        int result = 0;
        // A landscape tablet uses the two-column outer margin type. A landscape phone or a
        // portrait tablet reaches the final branch with the single-column type.
        if (AppContext.isLandscape() && !AppContext.isPhone()) {
            result = LayoutUtil.getOuterMarginWidth(LayoutUtil.MarginType.TWELVE_1OUTER_2COLUMN_2GUTTER,
                    AppContext.getDisplayWidth(), AppContext.context().getResources());
        } else if (!AppContext.isLandscape() && AppContext.isPhone()) {
            // phone in portrait -> no additional padding
            return result;
        } else {
            result = LayoutUtil.getOuterMarginWidth(LayoutUtil.MarginType.TWELVE_1OUTER_1COL, AppContext.getDisplayWidth(),
                    AppContext.context().getResources());
        }
        return result;
    }
}
