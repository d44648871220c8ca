/*
 * Shows a breaking news box with the headline and teaser of the first entry in the bound list.
 * Only entries with a content id are wired for clicks through onDataFilled and get a selector
 * background; the others get a flat colour. refreshState and setBackgroundColor are overridden as
 * no-ops.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.sectionHolders.AbstractRowHolder;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;

import java.util.List;

public class RowHolderBreakingNews extends AbstractRowHolder {

    private ViewGroup boxWithSelector;
    private TextView headline;
    private TextView teaser;

    /**
     * Constructor
     *
     * @param item the root element of this list item
     */
    public RowHolderBreakingNews(final View item) {
        super(item);
    }

    @Override
    protected void refreshState() {
        // do nothing
    }

    @Override
    protected void setBackgroundColor(final SectionAdapter.RowHelper helper) {
        // do nothing
    }

    @Override
    protected void createView(ViewGroup root) {
        // Views are looked up through the holder's root field, not through the root argument.
        headline = (TextView) this.root.findViewById(R.id.headline);
        teaser = (TextView) this.root.findViewById(R.id.teaser);
        boxWithSelector = (ViewGroup) this.root.findViewById(R.id.selector_background);
    }

    public static int getLayoutResId() {
        return R.layout.list_section_breaking_news;
    }

    @Override
    public void bindData(Activity context, GlideRequests glideContext, final List<GujSectionEntry> data, final SectionAdapter.RowHelper helper, final
    SectionAdapter.OnSectionItemClickListener ois, final int index) {
        // Only the first entry is used; an empty list throws IndexOutOfBoundsException.
        GujSectionEntry item = data.get(0);
        headline.setText(item.headline);
        teaser.setText(item.teaser);
        if (!TextUtils.isEmpty(item.contentId)) {
            // Click wiring happens only in this branch, so this holder does not wire an entry that
            // has no content id.
            onDataFilled(helper, index, ois, root);
            boxWithSelector.setBackgroundResource(R.drawable.breaking_news_selector);
        } else {
            boxWithSelector.setBackgroundResource(R.color.sternBreakingNews);
        }
    }
}
