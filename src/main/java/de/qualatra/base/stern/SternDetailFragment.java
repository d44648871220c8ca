/*
 * Adds a text-settings overlay to the generic detail pager. One row of buttons picks the app-wide
 * text size and a second row switches between regular and inverted colours. The overlay opens from
 * the options menu. It closes on back, on fullscreen, on an orientation change or on any page
 * touch, which arrives through a scroll listener registered only while the overlay is shown.
 * Colour inversion goes to the root view, the on-demand loading layout, the current fake fragment,
 * each page's related-articles subtree and the views registered per pager position. onCreateView
 * must run first, because it builds the view helper, the overlay reference and the listener that
 * the other methods use.
 */
package de.qualatra.base.stern;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.DetailFragment;
import de.qualatra.android.generic.DetailFragmentViewHelperAbstract;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.interfaces.InvertableFragmentInterface;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.interfaces.OnPageScrollEventListener;
import de.qualatra.android.generic.interfaces.TextResizableFragmentInterface;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.InvertableImageView;
import de.qualatra.android.generic.ui.view.OnClickListenerEmpty;
import de.qualatra.android.generic.ui.view.OnDemandLoadingLinearLayout;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;
import de.qualatra.base.stern.model.itemDetail.SternDetailInterface;
import de.qualatra.base.stern.ui.view.DetailOverlayButton;
import de.mineus.android.generic.ui.view.CustomTypeFaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SternDetailFragment extends DetailFragment<GujSectionEntry, SternDetailFragmentViewHelper, SternDetailInterface, SternDetailHeaderInterface> implements InvertableFragmentInterface, TextResizableFragmentInterface {

    /**
     * Container of the overlay. It is found in onCreateView and set to null in onDestroyView, so
     * hideOverlayMenu and onGoBack check hasValidViewAndData before touching it.
     */
    private ViewGroup overlayMenuRoot;
    /**
     * Hides the overlay when a page is touched. It is added to fragHelper only while the overlay
     * is visible and removed again when it hides.
     */
    private CustomOnTouchListener customOnTouchListener;

    /**
     * Registered invertable views, keyed by view pager position. Weak references keep a
     * registration from holding a view in memory. Collected entries are pruned in
     * invertInvertableViews.
     */
    private SparseArray<List<WeakReference<InvertableLayoutInterface>>> invertableViews = new SparseArray<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because the super call sets up the view and fragHelper, which the view helper
        // and the overlay lookup below depend on.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        viewHelper = new SternDetailFragmentViewHelper(this, inflater, fragHelper, activityInterface, uiComponentContext, getViewPagerPosition());
        overlayMenuRoot = fragHelper.getRootView().findViewById(R.id.detail_overlay_menu_root);
        customOnTouchListener = new CustomOnTouchListener(this);
        // Passing true sizes the buttons and attaches their click listeners once. Every later call
        // passes false and only refreshes the selected states.
        this.setUpTextSettingsOverlayMenu(true);
        setDataIfNeeded();
        return v;
    }

    @Override
    public void onDestroyView() {
        overlayMenuRoot = null;
        // The listener is unregistered before it is set to null, so fragHelper no longer holds it
        // for a destroyed view.
        fragHelper.removeOnPageScrollEventListener(customOnTouchListener);
        customOnTouchListener = null;
        // Drops all registrations so views of the destroyed hierarchy are not inverted later.
        invertableViews.clear();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles the overlay, but opens it only when no layout change is running. The item is not
        // consumed here and is still passed to super.
        if (id == R.id.text_settings) {
            if (fragHelper.getRootView().findViewById(R.id.detail_overlay_menu_root).isShown()) {
                hideOverlayMenu();
            } else {
                if (!this.layoutChangeOngoing) {
                    showOverlayMenu();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewCurrentItemBeingShown(int newCurrentItem) {
        super.onNewCurrentItemBeingShown(newCurrentItem);
        // Example: when item 3 becomes current, the list registered under position 2 is emptied
        // and removed. Lists for other positions stay.
        List<WeakReference<InvertableLayoutInterface>> viewsToKill = this.invertableViews.get(newCurrentItem - 1);
        if (viewsToKill != null) {
            viewsToKill.clear();
            this.invertableViews.remove(newCurrentItem - 1);
        }
    }

    @Override
    protected void onFullscreen(int visibility) {
        super.onFullscreen(visibility);
        hideOverlayMenu();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Hides the overlay only when the reported orientation differs from the stored isLandscape
        // flag.
        if (isLandscape != this.isLandscape) {
            this.hideOverlayMenu();
        }
        super.onOrientationChanged(isLandscape);
    }

    @Override
    public boolean onGoBack() {
        if (this.hasValidViewAndData()) {
            // While the overlay is open, back only closes it and returns true, so super.onGoBack
            // is not reached.
            if (overlayMenuRoot.isShown()) {
                hideOverlayMenu();
                return true;
            }
        }
        return super.onGoBack();
    }

    private void hideOverlayMenu() {
        // Guarded because it is also reached from the fullscreen, orientation and touch callbacks.
        // Removing the listener stops further touches from calling it.
        if (this.hasValidViewAndData()) {
            overlayMenuRoot.setVisibility(View.GONE);
            fragHelper.removeOnPageScrollEventListener(customOnTouchListener);
        }
    }

    /**
     * Not guarded; its only caller is onOptionsItemSelected after the overlay lookup there
     * succeeded.
     */
    private void showOverlayMenu() {
        overlayMenuRoot.setVisibility(View.VISIBLE);
        fragHelper.addOnPageScrollEventListener(customOnTouchListener);
    }

    private void resizeTextsInApp() {
        // Does nothing when the fragment is detached or the activity does not implement
        // MainActivityInterface.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivityInterface) {
                ((MainActivityInterface) getActivity()).applyTextSizeChange();
            }
        }
    }

    @Override
    public void resize() {
        // Text resizing is handled by the base class's layout change.
        performLayoutChange();
    }

    /**
     * With initialSetup true it sizes the buttons, sets their fonts and attaches listeners. With
     * false it only updates which buttons are selected, from the stored text size and the inverted
     * mode.
     */
    private void setUpTextSettingsOverlayMenu(boolean initialSetup) {
        int currentTextSize = AppContext.prefs().getTextSize();

        // first row: text size buttons

        float selectedTextSize = 0;
        int buttonWidth = 0;

        // The child index of each button in this group is the stored text size value, so the order
        // of children in the layout defines the sizes.
        ViewGroup textSizeGroup = overlayMenuRoot.findViewById(R.id.detail_overlay_menu_textsize_root);

        if (initialSetup) {
            // Setting a click listener makes the row clickable, so taps on its background are
            // taken by the row.
            textSizeGroup.setOnClickListener(new OnClickListenerEmpty());
            selectedTextSize = this.getResources().getDimension(R.dimen.fontSizeL);
            int minDisplayDimen = Math.min(AppContext.getDisplayWidth(), AppContext.getDisplayHeight());
            // Half a three-column grid width, based on the smaller display side, so the width is
            // the same in portrait and landscape.
            buttonWidth = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.COLUMN3, minDisplayDimen, this.getResources()) / 2;
        }

        // set buttons to selected or not
        for (int i = 0; i < textSizeGroup.getChildCount(); i++) {
            View v = textSizeGroup.getChildAt(i);

            if (v instanceof DetailOverlayButton) {
                // Example: a stored text size of 2 selects only the child at index 2.
                v.setSelected(i == currentTextSize);

                if (initialSetup) {
                    final DetailOverlayButton currentButton = (DetailOverlayButton) v;
                    final int index = i;
                    currentButton.setText(this.getResources().getString(R.string.detail_overlay_menu_text_size_label));
                    // The label grows with the index: index 0 gets 0.8 of fontSizeL, index 2 gets
                    // 1.0, and index 4 gets 1.2.
                    currentButton.setTextSize(selectedTextSize * (8 + i) / 10);

                    // Example: a width of 120 gives a height of 80 on phones and 40 otherwise.
                    int buttonHeight = AppContext.isPhone() ? buttonWidth * 2 / 3 : buttonWidth / 3;
                    currentButton.resize(buttonWidth, buttonHeight, false);

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the already selected size does nothing. Otherwise the size
                            // is saved, the selection is refreshed, and the activity applies the
                            // new size app-wide.
                            if (AppContext.prefs().getTextSize() != index) {
                                AppContext.prefs().setTextSize(index);
                                setUpTextSettingsOverlayMenu(false);
                                resizeTextsInApp();
                            }
                        }
                    });
                }
            }
        }

        // second row for dark/bright mode
        DetailOverlayButton regularButton = overlayMenuRoot.findViewById(R.id.button_regular_colours);
        DetailOverlayButton invertedButton = overlayMenuRoot.findViewById(R.id.button_inverted_colours);

        // Exactly one of the two colour buttons is selected, and this is recomputed on every call.
        regularButton.setSelected(!AppContext.isInInvertedColoursMode());
        invertedButton.setSelected(AppContext.isInInvertedColoursMode());

        if (initialSetup) {

            float resultTextSize = this.getResources().getDimension(R.dimen.fontSizeL);

            regularButton.setTextSize(resultTextSize);
            invertedButton.setTextSize(resultTextSize);

            String font = this.getResources().getString(R.string.fontSemiBold);
            regularButton.setCustomFont(font);
            invertedButton.setCustomFont(font);

            int minDisplayDimen = Math.min(AppContext.getDisplayWidth(), AppContext.getDisplayHeight());
            int buttonHeight;
            // The second row uses a full column width. Example: 240 px gives a height of 80 on
            // phones and 40 otherwise.
            int buttonWidthSecondRow = LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.COLUMN3, minDisplayDimen, this.getResources());

            if (AppContext.isPhone()) {
                buttonHeight = buttonWidthSecondRow / 3;
            } else {
                buttonHeight = buttonWidthSecondRow / 6;
            }

            regularButton.resize(buttonWidthSecondRow, buttonHeight, false);
            invertedButton.resize(buttonWidthSecondRow, buttonHeight, false);

            regularButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when the mode actually changes. It then refreshes the selection
                    // and asks the activity to make the logo clickable.
                    if (AppContext.isInInvertedColoursMode()) {
                        AppContext.setInvertedColoursMode(false);
                        setUpTextSettingsOverlayMenu(false);
                        ((MainActivityInterface) getActivity()).makeSternLogoClickable();
                    }
                }
            });
            invertedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mirror of the regular button: it switches on inverted mode only when it
                    // is off.
                    if (!AppContext.isInInvertedColoursMode()) {
                        AppContext.setInvertedColoursMode(true);
                        setUpTextSettingsOverlayMenu(false);
                        ((MainActivityInterface) getActivity()).makeSternLogoClickable();
                    }
                }
            });
        }
    }

    @Override
    public void invertColours(boolean inverted) {
        // Nothing is inverted while the view or data is not valid.
        if (!this.hasValidViewAndData()) {
            return;
        }

        View rootView = fragHelper.getRootView();
        if (rootView != null) {
            if (rootView instanceof InvertableLayoutInterface) {
                ((InvertableLayoutInterface) rootView).invertColours(inverted);
            }
        }

        OnDemandLoadingLinearLayout currentOnDemandLoadingLinearLayout = fragHelper.getCurrentOnDemandLoadingLinearLayout();
        if (currentOnDemandLoadingLinearLayout != null) {
            currentOnDemandLoadingLinearLayout.onColoursChanged();
        }

        // Keeps the overlay's colour buttons in step with the new mode.
        this.setUpTextSettingsOverlayMenu(false);

        if (viewHelper.hasFakeFragments()) {
            // Only the fake fragment at the current item index is inverted.
            DetailFragmentViewHelperAbstract.FakeFragment f = viewHelper.getFakeFragments().get(fragHelper.getCurrentItemIndex());
            if (f != null && f instanceof InvertableFragmentInterface) {
                ((InvertableFragmentInterface) f).invertColours(inverted);
            }
        }

        List<View> allRootViews = fragHelper.getAllRootViews();
        // Returning here also skips the registered invertable views.
        if (allRootViews == null) {
            return;
        }

        for (View currentRootView : allRootViews) {
            // A page without a related_articles view yields null, which invertRelatedArticlesTexts
            // ignores.
            invertRelatedArticlesTexts(currentRootView.findViewById(R.id.related_articles), inverted);
        }

        invertInvertableViews(inverted);
    }

    private void invertInvertableViews(boolean inverted) {
        // Walks every pager position. References whose views were collected are removed through
        // the iterator while walking. A list left empty stays in the SparseArray.
        if (this.invertableViews.size() > 0) {
            for (int i = 0; i < this.invertableViews.size(); i++) {
                Iterator<WeakReference<InvertableLayoutInterface>> iter = this.invertableViews.valueAt(i).iterator();
                while (iter.hasNext()) {
                    InvertableLayoutInterface view = iter.next().get();
                    if (view == null) {
                        iter.remove();
                    } else {
                        view.invertColours(inverted);
                    }
                }
            }
        }
    }

    /**
     * Recursive walk. CustomTypeFaceTextView and InvertableImageView children are inverted, other
     * ViewGroups are descended into, and all other views are skipped.
     */
    public void invertRelatedArticlesTexts(ViewGroup viewGroup, boolean invert) {
        if (viewGroup == null) {
            return;
        }
        if (viewGroup.getChildCount() > 0) {
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View v = viewGroup.getChildAt(index);
                if (v instanceof CustomTypeFaceTextView) {
                    ((CustomTypeFaceTextView) v).invertColours(invert);
                } else if (v instanceof InvertableImageView) {
                    ((InvertableImageView) v).invertColours(invert);
                } else if (v instanceof ViewGroup) {
                    invertRelatedArticlesTexts((ViewGroup) v, invert);
                }
            }
        }
    }

    /**
     * Null views are ignored, and the list for a position is created on its first registration.
     * Duplicates are not checked, so a view registered twice is inverted twice.
     */
    void addOnColoursInvertedListener(int viewPagerPos, InvertableLayoutInterface view) {
        if (view != null) {
            List<WeakReference<InvertableLayoutInterface>> views = this.invertableViews.get(viewPagerPos);
            if (views == null) {
                views = new ArrayList<>();
                this.invertableViews.put(viewPagerPos, views);
            }

            views.add(new WeakReference<>(view));
        }
    }

    /**
     * Static and holding only a weak reference, so the listener kept by fragHelper does not keep
     * the fragment in memory.
     */
    private static class CustomOnTouchListener implements OnPageScrollEventListener {

        WeakReference<SternDetailFragment> fragmentRef;

        public CustomOnTouchListener(SternDetailFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onTouch(MotionEvent event) {
            // Any touch on a page closes the overlay while the fragment is still reachable.
            SternDetailFragment sdf = this.fragmentRef.get();

            if (sdf != null) {
                sdf.hideOverlayMenu();
            }
        }

        @Override
        public void onFlingOngoing() {

        }

        @Override
        public boolean isInvalid() {
            // Reports true once the fragment has been collected.
            return this.fragmentRef.get() == null;
        }
    }

}
