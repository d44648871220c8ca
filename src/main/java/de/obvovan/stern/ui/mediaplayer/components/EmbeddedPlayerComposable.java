/*
 * Stores the arguments of one of three composable calls so that a caller holding a Composer can
 * run that call again with the same values. Each constructor fixes variant and spreads its
 * arguments over shared, loosely typed fields. invoke switches on variant, casts each field back
 * to the parameter type of the target, and calls LeadEmbeddedAudioPlayer,
 * OpulentAudioPlayerControlButtons or SettingsListItem. Each constructor sets its own variant, so
 * the casts in invoke match the stored types only while every field keeps the role its constructor
 * gives it.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerControlButtonsKt;
import de.obvovan.stern.ui.teasers.SettingsListItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * The Function2 takes a Composer and an Int, but only the Composer is read; the flags come from
 * the stored changed words.
 */
public final class EmbeddedPlayerComposable implements Function2 {
  // 0 renders LeadEmbeddedAudioPlayer, 1 OpulentAudioPlayerControlButtons, 2 SettingsListItem; shared fields hold that call's arguments
  public final int variant;
  /**
   * Holds the StickyMediaState.Available for variant 0, the playback speed text for variant 1 and
   * the title for variant 2.
   */
  public final Object stateOrTitle;
  /**
   * Holds isEnabled for variant 0, isPlaying for variant 1 and highlight for variant 2; it is
   * passed second for variants 0 and 2 and first for variant 1.
   */
  public final boolean isActive;
  /**
   * Holds the play/pause callback for variants 0 and 1 and the click callback for variant 2.
   */
  public final Function0 onClick;
  /**
   * Holds a Function1 seek callback for variant 0, the seek-forward Function0 for variant 1 and
   * the icon name String for variant 2.
   */
  public final Object seekOrSubtitle;
  /**
   * Holds a Function1 speed callback for variant 0, the speed selection click for variant 1 and
   * the WindowType for variant 2.
   */
  public final Object speedChangeOrWindowType;
  public final Modifier modifier;
  /**
   * Holds kickerAlways, seekEnabled or expanded, depending on the variant.
   */
  public final boolean showPlaybackSpeed;
  /**
   * Holds isVisible, isLoading or expandable, depending on the variant.
   */
  public final boolean showControls;
  /**
   * Holds the PartnerBrand for variant 0, the animation click Function0 for variant 1 and the ad
   * labels String for variant 2.
   */
  public final Object brandOrLabel;
  /**
   * Holds the onClick argument of variant 0, the seek-backward callback of variant 1 and the
   * secondary callback of variant 2.
   */
  public final Function0 onShare;
  /**
   * Holds a Function2 secondary slot for variant 0, a Function4 speed chip for variant 1 and a
   * TextStyle for variant 2.
   */
  public final Object extraContentOrStyle;
  /**
   * First flag word; invoke sets its low bit before passing it on.
   */
  public final int changed;
  /**
   * Second flag word; it goes through updateChangedFlags without extra bits.
   */
  public final int changed1;
  /**
   * Third flag word; it is handed to the target unchanged.
   */
  public final int changed2;

  /**
   * Variant 0 stores the media, the seek and speed callbacks, the brand and the secondary content
   * for LeadEmbeddedAudioPlayer.
   */
  public EmbeddedPlayerComposable(StickyMediaState.Available media, boolean isEnabled, Function0 onPlayPauseClick, Function1 onSeekTo, Function1 onSpeedSelect, Modifier modifier, boolean kickerAlways, boolean isVisible, PartnerBrand brand, Function0 onClick, Function2 secondary, int changed, int changed1, int changed2) {
    this.variant = 0;
    this.stateOrTitle = media;
    this.isActive = isEnabled;
    this.onClick = onPlayPauseClick;
    this.seekOrSubtitle = onSeekTo;
    this.speedChangeOrWindowType = onSpeedSelect;
    this.modifier = modifier;
    this.showPlaybackSpeed = kickerAlways;
    this.showControls = isVisible;
    this.brandOrLabel = brand;
    this.onShare = onClick;
    this.extraContentOrStyle = secondary;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  /**
   * Variant 2 stores title, iconName, windowType, adLabels and style for SettingsListItem.
   * expanded and expandable are kept in showPlaybackSpeed and showControls.
   */
  public EmbeddedPlayerComposable(String title, boolean highlight, String iconName, WindowType windowType, Modifier modifier, Function0 onClick, Function0 onSecondary, boolean expanded, boolean expandable, String adLabels, TextStyle style, int changed, int changed1, int changed2) {
    this.variant = 2;
    this.stateOrTitle = title;
    this.isActive = highlight;
    this.seekOrSubtitle = iconName;
    this.speedChangeOrWindowType = windowType;
    this.modifier = modifier;
    this.onClick = onClick;
    this.onShare = onSecondary;
    this.showPlaybackSpeed = expanded;
    this.showControls = expandable;
    this.brandOrLabel = adLabels;
    this.extraContentOrStyle = style;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  /**
   * Variant 1 stores the speed text, the seek and speed callbacks, the animation click and the
   * speed chip for OpulentAudioPlayerControlButtons. This constructor sets variant 1 even though
   * it is declared last.
   */
  public EmbeddedPlayerComposable(boolean isPlaying, String playbackSpeed, Function0 onPlayPauseClick, Function0 onSeekBackward, Function0 onSeekForward, Function0 onSpeedSelectionClick, Modifier modifier, boolean seekEnabled, boolean isLoading, Function0 onAnimationClick, Function4 speedChipContent, int changed, int changed1, int changed2) {
    this.variant = 1;
    this.isActive = isPlaying;
    this.stateOrTitle = playbackSpeed;
    this.onClick = onPlayPauseClick;
    this.onShare = onSeekBackward;
    this.seekOrSubtitle = onSeekForward;
    this.speedChangeOrWindowType = onSpeedSelectionClick;
    this.modifier = modifier;
    this.showPlaybackSpeed = seekEnabled;
    this.showControls = isLoading;
    this.brandOrLabel = onAnimationClick;
    this.extraContentOrStyle = speedChipContent;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Picks the target by the value fixed in the constructor; any value other than 0 or 1 falls to
    // SettingsListItem.
    switch (this.variant) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // A field that holds the wrong type fails here with a ClassCastException. changed gets bit
        // 0 set, the bit Compose uses to force the replayed call, and then both of the first two
        // words are normalised by updateChangedFlags.
        LeadEmbeddedAudioPlayerKt.LeadEmbeddedAudioPlayer((StickyMediaState.Available) this.stateOrTitle, this.isActive, this.onClick, (Function1) this.seekOrSubtitle, (Function1) this.speedChangeOrWindowType, this.modifier, this.showPlaybackSpeed, this.showControls, (PartnerBrand) this.brandOrLabel, this.onShare, (Function2) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        // Returns Unit.INSTANCE so that the Function2 call yields a non-null result.
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerArg;
        // The argument order differs from variant 0: isActive comes first and the speed text
        // second, following the parameter list of OpulentAudioPlayerControlButtons.
        OpulentAudioPlayerControlButtonsKt.OpulentAudioPlayerControlButtons(this.isActive, (String) this.stateOrTitle, this.onClick, this.onShare, (Function0) this.seekOrSubtitle, (Function0) this.speedChangeOrWindowType, this.modifier, this.showPlaybackSpeed, this.showControls, (Function0) this.brandOrLabel, (Function4) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        // Reached for variant 2. The third argument, iconName, comes from seekOrSubtitle and the
        // ad labels come from brandOrLabel.
        SettingsListItemKt.SettingsListItem((String) this.stateOrTitle, this.isActive, (String) this.seekOrSubtitle, (WindowType) this.speedChangeOrWindowType, this.modifier, this.onClick, this.onShare, this.showPlaybackSpeed, this.showControls, (String) this.brandOrLabel, (TextStyle) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
    }
  }
}
