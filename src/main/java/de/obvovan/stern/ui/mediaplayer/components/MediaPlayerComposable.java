/*
 * Stores the arguments of either a FoundationMediaPlayer call or an AudioPlayerControlButtonsRow
 * call and replays it with a given Composer. Each constructor fixes variant and maps its arguments
 * onto shared fields typed as Object, Function or a concrete function type. invoke casts those
 * fields back according to variant. The constructors and the casts in invoke alone define the
 * mapping, so the two must change together.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.ImageAspectRatio;
import de.obvovan.stern.ui.mediaplayer.components.controls.AudioPlayerControlButtonsRowKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class MediaPlayerComposable implements Function2 {
  // 0 renders FoundationMediaPlayer, 1 renders AudioPlayerControlButtonsRow; shared fields hold that call's arguments
  public final int variant;
  /**
   * Holds the Media for variant 0 and the playback speed text for variant 1.
   */
  public final Object mediaOrUrl;
  /**
   * Holds the AspectRatio for variant 0 and the seek-backward Function0 for variant 1.
   */
  public final Object ratioOrShareClick;
  /**
   * Holds isActive for variant 0 and isPlaying for variant 1; it is the third argument of
   * FoundationMediaPlayer and the first of AudioPlayerControlButtonsRow.
   */
  public final boolean isPlaying;
  /**
   * Holds showCredits for variant 0 and isForwardEnabled for variant 1.
   */
  public final boolean isMutedOrFullscreen;
  /**
   * Typed Function1 in both variants, so it needs no cast; it holds onPlayMediaClick or
   * onSpeedClick.
   */
  public final Function1 onSelectOrSeekChange;
  /**
   * Typed as kotlin.Function so it can hold the Function2 onExternalUrlClick of variant 0 or the
   * Function0 seek-forward callback of variant 1.
   */
  public final Function contentOrDownloadClick;
  public final Modifier modifier;
  /**
   * Holds the HeaderUiModel for variant 0 and the Function4 extra content for variant 1.
   */
  public final Object headerOrAdditionalIcon;
  /**
   * Holds hideFooter for variant 0 and isPlayPauseEnabled for variant 1.
   */
  public final boolean showControlsOrFooterIcons;
  /**
   * Holds isLead for variant 0 and isBackwardEnabled for variant 1.
   */
  public final boolean showHeaderOrMultimedia;
  /**
   * Holds the Function2 extraContent for variant 0 and the Function0 animation click for variant
   * 1.
   */
  public final Function extraContentOrOpenPager;
  /**
   * Holds onClick for variant 0 and the play/pause callback for variant 1.
   */
  public final Function0 onClick;
  /**
   * Three flag words: the first gets bit 0 set, the first two pass through updateChangedFlags, and
   * the third goes on as stored.
   */
  public final int changed;
  public final int changed1;
  public final int changed2;

  /**
   * Variant 0 stores FoundationMediaPlayer arguments. onExternalUrlClick and extraContent are kept
   * as Function2, and invoke casts them back to that type.
   */
  public MediaPlayerComposable(ContentDataUiModel.Media media, ImageAspectRatio.AspectRatio aspectRatio, boolean isActive, boolean showCredits, Function1 onPlayMediaClick, Function2 onExternalUrlClick, Modifier modifier, HeaderUiModel header, boolean hideFooter, boolean isLead, Function2 extraContent, Function0 onClick, int changed, int changed1, int changed2) {
    this.variant = 0;
    this.mediaOrUrl = media;
    this.ratioOrShareClick = aspectRatio;
    this.isPlaying = isActive;
    this.isMutedOrFullscreen = showCredits;
    this.onSelectOrSeekChange = onPlayMediaClick;
    this.contentOrDownloadClick = onExternalUrlClick;
    this.modifier = modifier;
    this.headerOrAdditionalIcon = header;
    this.showControlsOrFooterIcons = hideFooter;
    this.showHeaderOrMultimedia = isLead;
    this.extraContentOrOpenPager = extraContent;
    this.onClick = onClick;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  /**
   * Variant 1 stores the speed text in mediaOrUrl, the seek-backward callback in ratioOrShareClick
   * and a Function4 in headerOrAdditionalIcon. The casts in invoke depend on this mapping, so
   * moving an argument to another field ends in a ClassCastException there.
   */
  public MediaPlayerComposable(boolean isPlaying, String playbackSpeedText, Function0 onPlayPauseClick, Function0 onSeekBackwardClick, Function0 onSeekForwardClick, Function1 onSpeedClick, Modifier modifier, boolean isForwardEnabled, boolean isPlayPauseEnabled, boolean isBackwardEnabled, Function0 onAudioAnimationClick, Function4 extraContent, int changed, int changed1, int changed2) {
    this.variant = 1;
    this.isPlaying = isPlaying;
    this.mediaOrUrl = playbackSpeedText;
    this.onClick = onPlayPauseClick;
    this.ratioOrShareClick = onSeekBackwardClick;
    this.contentOrDownloadClick = onSeekForwardClick;
    this.onSelectOrSeekChange = onSpeedClick;
    this.modifier = modifier;
    this.isMutedOrFullscreen = isForwardEnabled;
    this.showControlsOrFooterIcons = isPlayPauseEnabled;
    this.showHeaderOrMultimedia = isBackwardEnabled;
    this.extraContentOrOpenPager = onAudioAnimationClick;
    this.headerOrAdditionalIcon = extraContent;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Cast once before the switch because both branches need the Composer.
    Composer composer = (Composer) composerArg;
    // Only the two constructors set variant, to 0 or 1; any value other than 0 takes the
    // AudioPlayerControlButtonsRow branch.
    switch (this.variant) {
      case 0: {
        FoundationMediaPlayerKt.FoundationMediaPlayer((ContentDataUiModel.Media) this.mediaOrUrl, (ImageAspectRatio.AspectRatio) this.ratioOrShareClick, this.isPlaying, this.isMutedOrFullscreen, this.onSelectOrSeekChange, (Function2) this.contentOrDownloadClick, this.modifier, (HeaderUiModel) this.headerOrAdditionalIcon, this.showControlsOrFooterIcons, this.showHeaderOrMultimedia, (Function2) this.extraContentOrOpenPager, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
      default: {
        // The Function4 comes last, from headerOrAdditionalIcon, and the play/pause callback
        // third, from onClick.
        AudioPlayerControlButtonsRowKt.AudioPlayerControlButtonsRow(this.isPlaying, (String) this.mediaOrUrl, this.onClick, (Function0) this.ratioOrShareClick, (Function0) this.contentOrDownloadClick, this.onSelectOrSeekChange, this.modifier, this.isMutedOrFullscreen, this.showControlsOrFooterIcons, this.showHeaderOrMultimedia, (Function0) this.extraContentOrOpenPager, (Function4) this.headerOrAdditionalIcon, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
    }
  }
}
