/*
 * Fills a custom dialog with the external-storage warning texts by overriding
 * setTextsAndVisibility, which receives the headline, body and both button views, and assigns
 * string resources to them.
 */
package de.qualatra.base.stern.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.qualatra.android.generic.dialogFragments.GuJCustomDialog;
import de.qualatra.base.stern.R;

public class ExternalStorageWarningDialog extends GuJCustomDialog {

    public ExternalStorageWarningDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setTextsAndVisibility(TextView headline, TextView text, TextView confirmButton, TextView rejectButton) {

        headline.setText(R.string.external_storage_warning_headline);
        text.setText(R.string.external_storage_warning_text);
        confirmButton.setText(R.string.external_storage_warning_button_confirm);
        // GONE rather than INVISIBLE, so the reject button takes no layout space and the dialog
        // offers only the confirm action.
        rejectButton.setVisibility(View.GONE);

    }
}
