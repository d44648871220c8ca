/*
 * Binds a single video entry into a SternVideoViewGroup root. bindData sets the view up for
 * index-page use, gives it the viewport width, the text flags, the navigation id and the video
 * configuration, then initializes it with the first entry and the orientation stored by
 * setOrientation. It then attaches an optional long-click listener and hands over to onDataFilled.
 * The landscape flag stays false unless setOrientation is called before bindData.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.app.Activity;
import android.view.View;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.ui.view.video.SternVideoViewGroup;

import java.util.List;

public class RowHolderMedia extends de.qualatra.android.generic.adapters.sectionHolders.RowHolderMedia{

    private boolean landscape;

    public RowHolderMedia(View v, int layoutId) {
        super(v, layoutId);
    }

    @Override
    public void bindData(Activity a, GlideRequests request, List<GujSectionEntry> entry,
            final SectionAdapter.RowHelper helper, final SectionAdapter.OnSectionItemClickListener listener, final int position) {
        // The row's root must be a SternVideoViewGroup, or the cast throws.
        SternVideoViewGroup videoView = (SternVideoViewGroup) root;
        videoView.setIsIndexpage(true);
        videoView.presetViewPortSizeOnSection(viewPortWidth);
        videoView.setShowMainImageText(true, true, true);
        videoView.setHideTextOnPlay(false, true);
        // fragmentId is an inherited field here; the last parameter of this method is the row
        // position.
        videoView.setNavigationId(fragmentId);
        videoView.setConfiguration(AppContext.getClonedVideoConfiguration());

        // Whether playback always starts in fullscreen on a section comes from a boolean resource.
        videoView.setConfStartAlwaysInFullscreen(a.getResources().getBoolean(R.bool.start_always_in_fullscreen_section));
        // Only the first entry is used; an empty list throws an IndexOutOfBoundsException.
        videoView.initializeForSection(helper.layoutType, a, request, entry.get(0), position, landscape);

        // A listener is attached only when the helper allows long clicks and one is set; otherwise
        // any listener the view already had is left in place.
        if(helper.hasOnItemLongClickListener && onItemLongClickListener != null) {
            videoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Reports the row position with item index 0, and returning true marks the
                    // long click as handled.
                    onItemLongClickListener.onItemLongClick(position, 0);
                    return true;
                }
            });
        }

        onDataFilled(helper, position, listener, videoView);
    }

    public void setOrientation(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Left empty, so this row adds no anchor padding.
     */
    @Override
    protected void setAnchorPadding(SectionAdapter.RowHelper helper) {

    }

}
