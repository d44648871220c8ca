/*
 * Customizes a section list screen: it adds a debug menu on staging builds and handles its items,
 * inverts view colours, fetches a breaking-news entry for top-level sections and decides whether
 * the section interstitial ad may show. The widget checkbox and its click handler share the stored
 * widget teaser count: a count above 5 reads as checked, and toggling writes 100 or 5. The
 * breaking-news result goes to the section adapter, which is cast to SternSectionAdapter.
 */
package de.qualatra.base.stern;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.qualatra.android.generic.MainActivityAbstract;
import de.qualatra.android.generic.SectionFragment;
import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.interfaces.InvertableFragmentInterface;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.adapters.SternSectionAdapter;
import de.qualatra.base.stern.tasks.BreakingNewsAsyncTask;
import de.qualatra.base.stern.ui.ExternalStorageWarningDialog;
import de.qualatra.base.stern.ui.view.DialogImageQualitySetup;

public class SternSectionFragment extends SectionFragment implements InvertableFragmentInterface {


  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (AppContext.isStaging()) {
      inflater.inflate(R.menu.debug_menu, menu);

      // The checkbox mirrors the stored count: a count of 100 shows it checked, while 5 or less
      // shows it unchecked.
      MenuItem item = menu.findItem(R.id.widget_unlimited_count);
      boolean enableDebugWidget = AppContext.prefs()
          .getWidgetTeaserCount() > 5;
      item.setChecked(enableDebugWidget);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.lq_images) {
      new DialogImageQualitySetup(getActivity()).show();
      return true;
    } else if (item.getItemId() == R.id.sd_card_warning_dialog) {
      new ExternalStorageWarningDialog(getActivity()).show();
      return true;
    } else if (item.getItemId() == R.id.widget_unlimited_count) {
      // invertMenuCheckBox yields the new checked state, so the 100 or 5 written here reads back
      // through the "> 5" test above.
      boolean enableDebugWidget = MainActivityAbstract.invertMenuCheckBox(item);
      /** - for widget debugging only */
      AppContext.prefs()
          .setWidgetTeaserCount(enableDebugWidget ? 100 : 5);
      return true;
    }
    // Any other id falls through to the base fragment's handling.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void invertColours(boolean isInverted) {
    LayoutUtil.invertViewColours(root, isInverted);
  }

  @Override
  protected boolean shouldShowOptionsMenuBookmarks(final MenuItem menuItem) {
    return true;
  }

  @Override
  protected void loadDataExtras(final SectionAsyncTaskConfiguration conf) {
    // Only level-1 navigation requests breaking news; deeper levels skip the extra request.
    if (activityInterface.getNavigationLevel() == 1) {
      // On success the entry is handed to the adapter, so the adapter must be a
      // SternSectionAdapter or the cast fails.
      BreakingNewsAsyncTask task = new BreakingNewsAsyncTask() {
        @Override
        public void onSuccess(final GujSectionEntry entry) {
          ((SternSectionAdapter)sectionAdapter).registerBreakingNews(entry);
        }
      };
      // Same section URI with the newsflash=1 query appended, e.g. ".../politik" becomes
      // ".../politik?newsflash=1".
      task.setUrl(conf.uri + "?newsflash=1");
      task.execute();
    }
  }

  @Override
  protected boolean canShowSectionInterstitial() {
    // Before an adapter exists, no interstitial is allowed.
    if (sectionAdapter == null) {
      return false;
    }
    // Example: page 0 of a normal section shows it; page 2 reached by swiping, neither from the
    // menu nor the more button, does not; a Ratgeber section also needs the resource flag to be
    // true.
    boolean canShow = (activityInterface.getCurrentPage() == 0 || selectedFromMenu || selectedViaMoreButton) && (!sectionAdapter.isRatgeber() || getResources()
        .getBoolean(R.bool.ad_interstitial_allowed_on_sponsored_category));

    return canShow;
  }
}
