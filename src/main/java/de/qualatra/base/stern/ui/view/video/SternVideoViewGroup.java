/*
 * Extends a landscape-capable video view group with a second, landscape-only text block and its
 * own play icon, choosing portrait or landscape texts from the global landscape-layout flag.
 * afterConstructorInit looks up these extra views, which the later methods rely on. Visibility
 * follows two paths: initTextsAndIcons restores the pre-play state after item updates or cancelled
 * playback, and manageTextsAndIconOnPlay hides the texts per orientation and the play icon when
 * playback starts, on hideTextOnPlay and on resume.
 */
package de.qualatra.base.stern.ui.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.ui.view.VideoViewGroupLandscape;
import de.qualatra.android.generic.ui.view.video.GujVideoViewGroupInterface;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.base.stern.R;
import de.mineus.android.generic.ui.view.video.VideoViewGroupItemInterface;

public class SternVideoViewGroup extends VideoViewGroupLandscape {

    private ViewGroup mainImageTextRootLandscape;
    private ImageView mainImagePlayIcon;
    private TextView kickerLandscape;
    private TextView titleLandscape;

    /**
     * Visibility flags for the landscape text block and the play icon; the portrait flag
     * showMainImageText lives in the parent.
     */
    private boolean showMainImageTextLandscape;
    private boolean showPlayIcon;

    /**
     * Landscape counterpart of the parent's hideTextOnPlay, checked only while the landscape
     * layout is in use.
     */
    private boolean hideTextOnPlayInLandscape;

    public SternVideoViewGroup(Context context) {
        super(context);
    }

    public SternVideoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SternVideoViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterConstructorInit() {
        super.afterConstructorInit();

        mainImageTextRootLandscape = (ViewGroup) findViewById(R.id.main_image_text_root_landscape);

        mainImagePlayIcon = (ImageView) findViewById(R.id.main_image_play_icon);

        // The landscape kicker and title are looked up inside their own root rather than the whole
        // group.
        kickerLandscape = (TextView) mainImageTextRootLandscape.findViewById(R.id.kicker_landscape);
        titleLandscape = (TextView) mainImageTextRootLandscape.findViewById(R.id.title_landscape);
    }

    @Override
    public boolean initializeForSection(GujSectionEntry.Type sectionEntryType, Activity parent, GlideRequests glide, GujVideoViewGroupInterface parentRvVideoAdapter, int columns, boolean isPremium) {
        // Padding is applied before the parent initialisation runs; the parent's result is
        // returned unchanged.
        setSectionTeaserPadding();
        if (super.initializeForSection(sectionEntryType, parent, glide, parentRvVideoAdapter, columns, isPremium)) {
            return true;
        }
        return false;
    }

    public void presetViewPortSizeOnSection(int columns) {
        int columnWidth = LayoutUtil.getColumnWidthInPx(AppContext.useLandscapeLayout() ? LayoutUtil.GridType.LAND_COL12 : LayoutUtil.GridType.COLUMN1, columns, getResources());
        // A 16:9 height rounded to nearest: a 1000 px column gives 562.5 + 0.5, truncated to 563
        // px.
        int height = (int) (columnWidth * 0.5625f + 0.5f);
        super.setSize(columnWidth, height);
    }

    private void setSectionTeaserPadding() {
        boolean landscape = AppContext.useLandscapeLayout();

        int padding = getResources().getDimensionPixelSize(landscape ? R.dimen.column12OuterMargin : R.dimen.column3OuterMargin);
        // Only horizontal padding changes, taken from the outer margin dimension for the current
        // layout.
        getAnchorView().setPadding(padding, getAnchorView().getPaddingTop(), padding, getAnchorView().getPaddingBottom());
    }

    @Override
    public void setShowMainImageText(boolean showMainImageText) {
        // The one-flag form drives portrait text, landscape text and play icon together.
        setShowMainImageText(showMainImageText, showMainImageText, showMainImageText);
    }

    public void setShowMainImageText(boolean showMainImageText,
                                     boolean showMainImageTextLandscape,
                                     boolean showPlayIcon) {
        this.showMainImageText = showMainImageText;
        this.showMainImageTextLandscape = showMainImageTextLandscape;
        this.showPlayIcon = showPlayIcon;

        initTextsAndIcons();
    }

    @Override
    public void setHideTextOnPlay(boolean hideTextOnPlay) {
        // The one-flag form uses the same value for portrait and landscape.
        setHideTextOnPlay(hideTextOnPlay, hideTextOnPlay);
    }

    public void setHideTextOnPlay(boolean hideTextOnPlay, boolean hideTextOnPlayInLandscape) {
        super.setHideTextOnPlay(hideTextOnPlay);
        this.hideTextOnPlayInLandscape = hideTextOnPlayInLandscape;
    }

    private void initTextsAndIcons() {
        // At most one text block shows: portrait text needs the portrait layout and landscape text
        // the landscape layout, whatever the flags say; the play icon ignores orientation.
        mainImageTextRoot.setVisibility(showMainImageText && !AppContext.useLandscapeLayout() ? View.VISIBLE : View.GONE);
        mainImageTextRootLandscape.setVisibility(showMainImageTextLandscape && AppContext.useLandscapeLayout() ? View.VISIBLE : View.GONE);
        mainImagePlayIcon.setVisibility(showPlayIcon ? View.VISIBLE : View.GONE);
    }

    private void manageTextsAndIconOnPlay() {
        // Only the block for the current orientation is affected, and only ever hidden, never
        // shown.
        if (AppContext.useLandscapeLayout()) {
            if (hideTextOnPlayInLandscape) {
                mainImageTextRootLandscape.setVisibility(View.GONE);
            }
        } else {
            if (hideTextOnPlay) {
                mainImageTextRoot.setVisibility(View.GONE);
            }
        }
        // The play icon is hidden unconditionally, even when the texts stay.
        mainImagePlayIcon.setVisibility(View.GONE);
    }

    @Override
    protected void showMainImagePlayIcon() {
        // We are using our own player icon in Stern.
    }

    @Override
    public void setKicker(String kicker) {
        super.setKicker(kicker);
        // Mirrors the kicker into the landscape view, using the same hideKicker flag as the
        // parent.
        setVideoText(kickerLandscape, kicker, hideKicker);
    }

    @Override
    public void setHeadline(String headline) {
        super.setHeadline(headline);
        setVideoText(titleLandscape, headline, hideHeadline);
    }

    @Override
    protected void updateMainImage(VideoViewGroupItemInterface videoEntry) {
        super.updateMainImage(videoEntry);
        // A null teaser text becomes empty; the headline is set as is, then visibility is reset
        // from the stored flags for the new item.
        kickerLandscape.setText(videoEntry.getVideoTeaserText() == null ? "" : videoEntry.getVideoTeaserText());
        titleLandscape.setText(videoEntry.getVideoHeadline());
        initTextsAndIcons();
    }

    @Override
    protected void playbackInitialized(VideoViewGroupItemInterface videoEntry) {
        // Texts and icon are hidden only when playback is or will be running and not looping, so
        // looping playback keeps them; this runs before the parent handles initialisation.
        if (adapter.isOrWillBePlaying() && !adapter.isLooping()) {
            manageTextsAndIconOnPlay();
        }
        super.playbackInitialized(videoEntry);
    }

    @Override
    protected void onResume() {
        // Hides texts and icon without calling super and without checking the playback state.
        manageTextsAndIconOnPlay();
    }

    @Override
    protected void hideTextOnPlay() {
        manageTextsAndIconOnPlay();
    }

    @Override
    protected void onPlaybackCancelled() {
        // Restores visibility from the stored flags, undoing what manageTextsAndIconOnPlay hid.
        initTextsAndIcons();
    }

}
