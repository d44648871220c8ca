/*
 * Configures the toolbar: it chooses between a logo image and a title text view, colours both for
 * normal or inverted mode, and routes taps on either view to the main activity's logo handler. The
 * base class builds customView and customTextView through the inflate overrides here. Each show
 * override and setTitleTextOnClickListener then attach this class as click listener, so a view is
 * wired whether it appears before or after the listener is set.
 */
package de.qualatra.base.stern.context.modConfig;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import de.qualatra.android.generic.AbstractActionBarHelper;
import de.qualatra.android.generic.ActionBarIconOverlayActivity;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.base.stern.R;
import de.mineus.android.generic.ui.view.CustomTypeFaceTextView;

public class SternActionBarHelper extends AbstractActionBarHelper implements View.OnClickListener {

    public static final String TAG = "SternActionBarHelper";
    protected MainActivityInterface titleTextOnClickListener;


    public SternActionBarHelper(ActionBarIconOverlayActivity activity) {
        super(activity);
        showCustomViewCentered = false;
        removeHomeLogo = false;
        // Custom title text is turned off when isDeviceBuggedLG() reports true.
        showCustomText = !isDeviceBuggedLG();
    }

    @Override
    public void initializeActionBar(boolean hasImage, boolean weApplyChanges) {
        applyPageChangeInActionBar(activity.getToolbar(), true);
        // E.g. hasImage true with weApplyChanges true and a title set shows no logo; with title
        // null it does.
        if (hasImage && (!weApplyChanges || title == null)) {
            showCustomLogo();
        }

    }

    @Override
    public void initializeActionBarOnlyBackButton(boolean hasImage, String backString) {
        applyPageChangeInActionBar(activity.getToolbar(), false);

        // Entered when there is no image or no title; e.g. hasImage false with backString set
        // shows that string.
        if (!hasImage || title == null) {
            if (backString != null) {
                setActionBar(backString);
            } else {
                showCustomLogo();
            }
        }
    }

    @Override
    public void setBackgroundColourDrawable(ActionBar actionBar) {
        actionBar
                .setBackgroundDrawable(activity.getResources().getDrawable(
                        AppContext.isInInvertedColoursMode() ?
                                R.drawable.drawable_inverted_actionbar_color : R.drawable.drawable_regular_actionbar_color
                ));
    }

    @Override
    protected View inflateCustomLogo() {
        ImageView logo = new ImageView(activity);
        logo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        logo.setImageResource(AppContext.isInInvertedColoursMode() ? R.drawable.stern_logo_inverted : R.drawable.stern_logo);
        return logo;
    }


    @Override
    protected void showCustomLogo() {
        super.showCustomLogo();
        // Attaches the click handler to the view the base call shows.
        setCustomViewClickable(customView);
    }

    @Override
    public void showCustomTextView(CharSequence text) {
        super.showCustomTextView(text);
        setCustomViewClickable(customTextView);
    }

    @Override
    public void applyColoursChange() {
        if (customView != null) {
            // Only an existing logo is rebuilt, so it picks up the inverted or regular drawable.
            customView = inflateCustomLogo();
        }

        if (customTextView != null) {
            ((CustomTypeFaceTextView) customTextView).invertColours(AppContext.isInInvertedColoursMode());
        }

        // Re-applying the title redraws the action bar with the recoloured views.
        setActionBar(title);
    }


    @Override
    protected int getMenuIconResId() {
        return R.drawable.ic_drawer;
    }

    @Override
    protected void prepareBackIconDrawable() {
        if (iconBack == null) {
            // Loaded once; later calls reuse the cached drawable.
            iconBack = activity.getResources().getDrawable(R.drawable.ic_back);
        }
    }

    @Override
    protected View inflateCustomTextView() {
        CustomTypeFaceTextView textView = (CustomTypeFaceTextView) inflateCustomView(R.layout.actionbar_title);
        // The null check covers an inflation that returns no view.
        if (textView != null) textView.invertColours(AppContext.isInInvertedColoursMode());
        return textView;
    }

    @Override
    protected boolean italicFont() {
        return false;
    }

    @Override
    protected boolean canInvertColours() {
        return true;
    }

    @Override public void setTitleTextOnClickListener(MainActivityInterface listener) {
        titleTextOnClickListener = listener;
        setCustomViewClickable(customView);
        setCustomViewClickable(customTextView);
    }

    private void setCustomViewClickable(View view) {
        if (view != null) view.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (titleTextOnClickListener != null) {
            titleTextOnClickListener.onSternLogoClicked();
            // The handler is attached even when no listener is stored, so in the null case a tap
            // only logs.
            Log.d(TAG, "listener not null");
        } else

        {
            Log.d(TAG, "listener null");
        }

    }
}
