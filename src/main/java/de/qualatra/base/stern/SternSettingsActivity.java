/*
 * Adds two rows to the settings screen: a checkbox for loading lower-quality images on cellular,
 * placed before the inverse-mode row, and a push-notifications row that opens the system settings
 * for the app. Each row is inflated into root, labelled through setTexts and followed by a
 * divider.
 */
package de.qualatra.base.stern;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.qualatra.android.generic.SettingsActivity;
import de.qualatra.base.stern.context.AppContext;
import de.mineus.android.generic.util.IntentUtil;

public class SternSettingsActivity extends SettingsActivity {

  @Override
  protected void inflateInverseMode(LayoutInflater inflater) {
    // Order matters: the image-quality row is inflated first, so it appears above the base
    // inverse-mode row.
    inflateImageQuality(inflater);
    super.inflateInverseMode(inflater);
  }

  private void inflateImageQuality(LayoutInflater inflater) {
    inflater.inflate(R.layout.settings_row_checkbox, root, true);
    ViewGroup setup = setTexts(R.string.pref_image_quality_title, R.string.pref_image_quality_desc);
    final CheckBox imageOnOff = getCheck(setup);
    // The checkbox starts from the stored preference.
    boolean isChecked = AppContext.loadLowerQualityImagesOnCellular();

    imageOnOff.setChecked(isChecked);
    // A tap anywhere on the row toggles the box; the state after the toggle is what gets saved.
    setup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        imageOnOff.toggle();
        boolean isChecked = imageOnOff.isChecked();

        AppContext.setLoadLowerQualityImagesOnCellular(isChecked);
      }
    });

    inflater.inflate(R.layout.settings_row_divider, root, true);
  }

  @Override
  protected void inflatePushNotifications(LayoutInflater inflater) {
    inflater.inflate(R.layout.settings_row_arrow_right, root, true);
    setTexts(R.string.pref_push_notifications_title, R.string.pref_push_notifications_desc);
    getChildRoot(root).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Notifications are managed in the device's app settings rather than on an in-app screen.
        IntentUtil.appSettings(SternSettingsActivity.this);
      }
    });
    inflater.inflate(R.layout.settings_row_divider, root, true);
  }
}
