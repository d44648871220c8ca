/*
 * Adapts the gallery pager for non-phone devices, where captions stay collapsible in landscape; on
 * phones the base landscape behaviour is kept. The flag showCollapsedCaptionInLandscape, set once
 * per instance, chooses between the base and collapsible paths for caption decoration, padding and
 * orientation changes. On an orientation change, pages whose caption line count is not yet known
 * for the new orientation are measured without line limits and decorated after 500 ms. After
 * decoration, visible captions are folded, or in fullscreen are centered on the current page and
 * left-aligned on the others.
 */
package de.qualatra.base.stern.adapters;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.qualatra.android.generic.GalleryActivity;
import de.qualatra.android.generic.adapters.GalleryPagerAdapter;
import de.qualatra.android.generic.adapters.galleryHolders.GalleryPageHolder;
import de.qualatra.android.generic.adapters.galleryHolders.GalleryPageHolderTabletSupported;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.tracking.GA;
import de.qualatra.base.stern.R;

public class SternGalleryPagerAdapter extends GalleryPagerAdapter {

  /**
   * The initializer runs after the super constructor returns and before the constructor body, so
   * the call below sees it.
   */
  private final boolean showCollapsedCaptionInLandscape = !AppContext.isPhone();

  public SternGalleryPagerAdapter(GalleryActivity activity) {
    super(activity);
    // Initially captions are visible on tablets in either orientation, and on phones only in
    // portrait.
    this.isCaptionVisible = canShowCollapsedText(isLandscape);
  }

  @Override
  protected GalleryPageHolder createHolder(ViewGroup root, TextView creditsText, String sharedCredits, boolean isLandscape) {
    return new GalleryPageHolderTabletSupported(root, creditsText, sharedCredits, isLandscape);
  }

  @Override
  protected boolean canShowCollapsedText(boolean isLandscape) {
    // Tablets always get true; phones get true only in portrait.
    return showCollapsedCaptionInLandscape || !isLandscape;
  }

  @Override
  protected String getCopyrightCode() {
    return activity.getResources().getString(R.string.copyright)+" ";
  }

  @Override
  protected void decorateCaptionInLandscape(GalleryPageHolder holder, View captionContainer, View hintThatThereIsMoreText, TextView captionText) {
    // createHolder in this class always yields GalleryPageHolderTabletSupported, which this cast
    // relies on.
    GalleryPageHolderTabletSupported better = (GalleryPageHolderTabletSupported)holder;


    if (!showCollapsedCaptionInLandscape) {
      super.decorateCaptionInLandscape(better, captionContainer, hintThatThereIsMoreText, captionText);
    } else {
      // The tablet path uses the adapter's isLandscape field for the collapsible decoration.
      decorateCollapsableCaption(holder, captionContainer, hintThatThereIsMoreText, captionText, isLandscape);
    }
  }

  @Override
  protected Rect getCaptionPadding(boolean isLandscape, View alreadyPadded) {
    Rect padding;
    // The branch tests the field this.isLandscape, while top and bottom use the parameter. Example
    // with M = 16 px, S = 8 px and 32 dp mapping to 64 px: horizontal is 80, landscape gives top 8
    // and bottom 0, portrait gives top 48 and bottom 8.
    if (showCollapsedCaptionInLandscape && this.isLandscape) {
      int bigSpace = activity.getResources().getDimensionPixelSize(R.dimen.verticalMarginM);
      int lilSpace = activity.getResources().getDimensionPixelSize(R.dimen.verticalMarginS);
      int halfWidthOfButton = AppContext.dp2px(16.0F * 2F);
      int horizontal = bigSpace + halfWidthOfButton;
      int top = isLandscape ? lilSpace : 3 * bigSpace;
      int bottom = !isLandscape ? lilSpace : 0;
      padding = new Rect(horizontal, top, horizontal, bottom);
    } else {
      // Base padding: S on the sides, top S in landscape or 3 × M in portrait, and bottom S only
      // in portrait.
      final int defaultPadding = activity.getResources().getDimensionPixelSize(R.dimen.verticalMarginS);
      padding = new Rect(
          defaultPadding,
          isLandscape ? defaultPadding : 3 * activity.getResources().getDimensionPixelSize(R.dimen.verticalMarginM),
          defaultPadding,
          !isLandscape ? defaultPadding : 0
      );
    }
    return padding;
  }

  @Override
  protected void applyOrientationChange() {
    if (!showCollapsedCaptionInLandscape) {
      super.applyOrientationChange();
    } else {
      applyOrientationChangeOnTablets();
    }
  }

  private void applyOrientationChangeOnTablets() {
    for (ViewGroup container : initializedItems) {
      final View captionContainer = container.findViewById(R.id.caption);
      // The caption is hidden until it is decorated again for the new orientation.
      captionContainer.setVisibility(View.INVISIBLE);
      final GalleryPageHolder holder = (GalleryPageHolder) captionContainer.getTag();
      if (holder.getTextLinesCount(isLandscape) == GalleryPageHolder.LinesCount.NOT_YET_SPECIFIED) {
        // Removing the line limits lets the text lay out in full so its line count can be
        // measured.
        holder.captionText.setMaxLines(Integer.MAX_VALUE);
        holder.captionText.setMinLines(0);
        holder.captionText.requestLayout();

        // After 500 ms the holder is read again from the tag, and the caption is shown and
        // decorated as collapsible.
        captionContainer.postDelayed(new Runnable() {
          @Override
          public void run() {
            final GalleryPageHolder holder = (GalleryPageHolder) captionContainer.getTag();
            final View hintThatThereIsMoreText = holder.hintThatThereIsMoreText;
            final TextView captionText = holder.captionText;

            captionContainer.setVisibility(View.VISIBLE);
            decorateCollapsableCaption(holder, captionContainer, hintThatThereIsMoreText, captionText, isLandscape);
          }
        }, 500);
      } else {
        decorateCaption(captionContainer, 500);
      }

    }

    // Fullscreen takes precedence in tracking, then caption visibility.
    trackCaption(isFullScreen ? GA.GalleryCaption.WITH_FULLSCREEN_CAPTION : isCaptionVisible ? GA.GalleryCaption.WITH_CAPTION : GA.GalleryCaption.WITHOUT_CAPTION);
  }

  @Override
  protected void onCaptionDecorateFinished(GalleryPageHolder holder, View captionContainer, View hintThatThereIsMoreText, TextView captionText) {
    super.onCaptionDecorateFinished(holder, captionContainer, hintThatThereIsMoreText, captionText);

    // When captions are hidden, only the base finishing step runs.
    if (isCaptionVisible) {
      captionContainer.setVisibility(View.VISIBLE);

      if (!isFullScreen) {
        foldCaption(captionContainer, true);
      } else {
        if (captionContainer == currentCaption) {
          centerCaption(captionContainer);
        } else {
          alignCaptionToLeft(captionContainer);
        }
      }
    }
  }
}
