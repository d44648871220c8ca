/*
 * Shows a settings dialog for forcing low-quality images: a checkbox switches the forced mode and
 * a seek bar sets the quality percentage, both written straight to the app preferences as they
 * change. Every constructor funnels into init, which loads the stored values into the widgets
 * before attaching listeners, and the button only dismisses, so there is no separate save step.
 */
package de.qualatra.base.stern.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.qualatra.base.stern.R;
import de.qualatra.base.stern.context.AppContext;

public class DialogImageQualitySetup extends Dialog {

    public DialogImageQualitySetup(Context context) {
        super(context);
        init(context);
    }

    public DialogImageQualitySetup(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected DialogImageQualitySetup(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.staging_lq_images_dialog);
        setTitle("Low Quality Images settings:");
        final CheckBox box = (CheckBox) findViewById(R.id.checkbox);
        box.setChecked(AppContext.prefs().getForceLoadLQImagesAlways());
        final SeekBar seekBar = (SeekBar) findViewById(R.id.seek);
        final TextView seekBarLabel = (TextView) findViewById(R.id.seekbar_label);
        // The bar is only adjustable while forcing is on, both at start and after each checkbox
        // change.
        seekBar.setEnabled(box.isChecked());
        // The bar runs 0 to 90 and is offset by 10, giving quality 10 to 100 percent; a stored 0.5
        // gives startValue 50 and progress 40.
        seekBar.setMax(90);
        int startValue = (int) (AppContext.prefs().getForceLoadLQImagesQuality() * 100f);
        // A stored quality below 0.10 makes the progress negative, which SeekBar clamps to 0,
        // while the label still shows the stored percentage.
        seekBar.setProgress(startValue - 10);
        seekBarLabel.setText(startValue + "%");
        // Listeners are attached after the initial values are set, so loading the widgets does not
        // write the preferences back.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppContext.prefs().setForceLoadLQImagesAlways(isChecked);
                seekBar.setEnabled(isChecked);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Reverses the offset: progress 40 gives p 50, stored as 0.5 and shown as 50%.
                int p = progress + 10;
                AppContext.prefs().setForceLoadLQImagesQuality(p / 100f);
                seekBarLabel.setText(p + "%");
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogImageQualitySetup.this.dismiss();
            }
        });
    }

}
