/*
 * Extends the generic headline row of the same name. It also finds a subheadline divider, sets the
 * headline's horizontal padding by layout mode before the parent bind, stretches the row to the
 * viewport width afterwards, and recolours the divider together with the parent's views. This row
 * shows no sponsor data.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.model.AdSponsors;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;

import java.util.List;

public class RowHolderHeadline extends de.qualatra.android.generic.adapters.sectionHolders.RowHolderHeadline {

    private View div;

    public RowHolderHeadline(View v) {
        super(v);
    }

    @Override
    protected void createView(ViewGroup v) {
        super.createView(v);
        div = root.findViewById(R.id.subheadline_divider);
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
            SectionAdapter.RowHelper helper, SectionAdapter.OnSectionItemClickListener listener, int fragmentId) {
        // Padding is set before the parent bind, so the parent works with the final horizontal
        // padding.
        setPadding();
        super.bindData(a, request, entry, helper, listener, fragmentId);

        // Without layout params, root gets the viewport width and wrap-content height; otherwise
        // only the width is replaced. requestLayout is then needed because changing the field
        // alone does not trigger a layout.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(viewPortWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(params);
        } else {
            params.width = viewPortWidth;
        }

        root.requestLayout();
    }



    @Override
    protected void refreshState(){
        super.refreshState();

        // The divider is recoloured only when the layout has one and it implements
        // InvertableLayoutInterface; otherwise it is skipped without error.
        if(div != null && div instanceof InvertableLayoutInterface){
            ((InvertableLayoutInterface) div).invertColours(AppContext.isInInvertedColoursMode());
        }
    }

    private void setPadding(){
        // override padding in case of landscape layout being used
        int padding = AppContext.context().getResources().getDimensionPixelSize(
                AppContext.useLandscapeLayout() ? R.dimen.column12OuterMargin : R.dimen.column1OuterMargin);
        // The same padding goes on the left and right, and the headline's current top and bottom
        // padding are kept.
        headline.setPadding(padding, headline.getPaddingTop(), padding, headline.getPaddingBottom());
    }

    /**
     * Left empty, so sponsor data passed to this row is ignored.
     */
    @Override
    protected void setSponsorData(ViewGroup inflatedMainContainer, AdSponsors[] sponsors, TextView extendableWebView, String[] ownFontColour, TextView... extendableFrameHeadlines) {
        // no sponsor data is shown in this row
    }
}
