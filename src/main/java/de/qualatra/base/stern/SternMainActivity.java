/*
 * Extends the main activity with three features. Each time the activity starts it may show a
 * one-time warning when the app is installed on external storage. It also adds a settings deep
 * link and a toolbar item that opens the Stern Plus URL in an external browser.
 */
package de.qualatra.base.stern;

import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import de.qualatra.android.generic.MainActivity;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.ui.ExternalStorageWarningDialog;

public class SternMainActivity extends MainActivity {

    @Override
    protected void onStart() {
        super.onStart();
        checkForInstallLocation();
    }

    /**
     * Checks if the app was installed on external storage and shows a warning once if so.
     */
    private void checkForInstallLocation() {
        if (IntentUtil.getInstallLocation() == IntentUtil.InstallLoc.EXTERNAL &&
                !AppContext.prefs().getExternalStorageWarningShown()) {
            // The flag is saved before the dialog is shown, so the warning appears at most once
            // across all starts.
            AppContext.prefs().setExternalStorageWarningShown(true);
            // External storage install location - warn the user
            new ExternalStorageWarningDialog(this).show();
        }
    }

    @Override
    public void handleMenuDeepLink(GujMenuItem deepLinkItem, Uri uri) {

        // A deep link whose host is settings opens the settings screen; every other host goes to
        // the generic handler.
        if ("settings".equals(uri.getHost())) {
            IntentUtil.startSettingsActivity(this, false);
        } else {
            super.handleMenuDeepLink(deepLinkItem, uri);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is made visible whenever the menu contains it, before the base class prepares
        // the menu.
        MenuItem sternPlusMenuItem = menu.findItem(R.id.action_stern_plus);
        if (sternPlusMenuItem != null) {
            sternPlusMenuItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        if (menuItemId == R.id.action_stern_plus) {
            IntentUtil.openUrlInExternalBrowser(this.uiComponentContext.getActivity(), this.uiComponentContext, getString(R.string.url_stern_plus), IntentUtil.ExternalUrlCampaignSource.TOOLBAR_LOGO);
            // Consumed here, so the base class never sees this item.
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
