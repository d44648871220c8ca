/*
 * Reuses the breaking-news binding unchanged; its own static getLayoutResId hides the parent's and
 * points to the landscape layout.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;

import de.qualatra.base.stern.R;

public class RowHolderBreakingNewsLand extends RowHolderBreakingNews {

    public RowHolderBreakingNewsLand(final View item) {
        super(item);
    }
    public static int getLayoutResId() {
        return R.layout.list_section_land_breaking_news;
    }
}
