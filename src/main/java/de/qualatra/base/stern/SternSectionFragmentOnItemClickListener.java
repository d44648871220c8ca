/*
 * Routes taps on section rows by layout type: breaking-news rows open their article by content id,
 * and button rows whose link counts as external open in the device browser tagged with the
 * more-button campaign source. Every other tap is passed to the base listener unchanged.
 */
package de.qualatra.base.stern;

import android.content.Context;

import de.qualatra.android.generic.SectionFragmentOnItemClickListener;
import de.qualatra.android.generic.SectionFragmentOnItemClickListenerInterface;
import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.builders.ArticleOpener;
import de.qualatra.android.generic.context.UiComponentContext;
import de.qualatra.android.generic.interfaces.VerticalScrollItemInterface;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.base.stern.util.SternLinkUtil;

import java.util.List;

public class SternSectionFragmentOnItemClickListener extends SectionFragmentOnItemClickListener<GujSectionEntry> {
  public SternSectionFragmentOnItemClickListener(final SectionAdapter sectionAdapter,
      final SectionFragmentOnItemClickListenerInterface callerInterface, final UiComponentContext uiComponentContext,
      final GujMenuItem menuItem, final Context context) {
    super(sectionAdapter, callerInterface, uiComponentContext, menuItem, context);
  }

  @Override
  protected void handleClick(final SectionAdapter.RowHelper rowHelper, final GujSectionEntry data,
      final int rowPosition, final int columnPosition, final List<VerticalScrollItemInterface> adapterData,
      final int adapterPosition) {
    // The row's layout type picks the handling; only two types are special-cased here.
    switch (rowHelper.layoutType) {
      case STERN_BREAKING_NEWS:
        // Only the entry's content id is passed to the builder; no other article options are set.
        callerInterface.showArticle(new ArticleOpener.Builder().build(data.contentId));
        break;
      case BUTTON:
        // Button links that SternLinkUtil does not classify as external fall back to the base
        // behaviour in the else branch.
        if (SternLinkUtil.isExternalBrowserLink(data.linkUrl)) {
          IntentUtil.openUrlInExternalBrowser(uiComponentContext.getActivity(), uiComponentContext.getActivity(),
                  data.linkUrl,
              IntentUtil.ExternalUrlCampaignSource.MORE_BUTTON);
        } else {
          super.handleClick(rowHelper, data, rowPosition, columnPosition, adapterData, adapterPosition);
        }
        break;
      // All remaining layout types keep the generic click handling.
      default:
        super.handleClick(rowHelper, data, rowPosition, columnPosition, adapterData, adapterPosition);
        break;
    }
  }
}
