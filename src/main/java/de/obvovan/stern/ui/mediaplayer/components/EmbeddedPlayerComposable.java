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
 * Restart callback for three composables. The chosen constructor fixes the variant and decides
 * what each Object field holds, so the casts in invoke only hold for the matching constructor.
 */
public final class EmbeddedPlayerComposable implements Function2 {
  // 0 renders LeadEmbeddedAudioPlayer, 1 OpulentAudioPlayerControlButtons, 2 SettingsListItem; shared fields hold that call's arguments
  public final int variant;
  public final Object stateOrTitle;
  public final boolean isActive;
  public final Function0 onClick;
  public final Object seekOrSubtitle;
  public final Object speedChangeOrWindowType;
  public final Modifier modifier;
  public final boolean showPlaybackSpeed;
  public final boolean showControls;
  public final Object brandOrLabel;
  public final Function0 onShare;
  public final Object extraContentOrStyle;
  public final int changed;
  public final int changed1;
  public final int changed2;

  /**
   * Variant 0 stores the state, the seek and speed callbacks, the brand and the extra controls for
   * LeadEmbeddedAudioPlayer.
   */
  public EmbeddedPlayerComposable(StickyMediaState.Available currentState, boolean isActive, Function0 onClick, Function1 onSeek, Function1 onSpeedChange, Modifier modifier, boolean showPlaybackSpeed, boolean showControls, PartnerBrand brand, Function0 onShare, Function2 extraControls, int changed, int changed1, int changed2) {
    this.variant = 0;
    this.stateOrTitle = currentState;
    this.isActive = isActive;
    this.onClick = onClick;
    this.seekOrSubtitle = onSeek;
    this.speedChangeOrWindowType = onSpeedChange;
    this.modifier = modifier;
    this.showPlaybackSpeed = showPlaybackSpeed;
    this.showControls = showControls;
    this.brandOrLabel = brand;
    this.onShare = onShare;
    this.extraContentOrStyle = extraControls;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  /**
   * Variant 2 stores imageUrl, title, windowType, label and labelTypography for SettingsListItem.
   * showPlaybackSpeed and showControls are handed to it in those same parameter positions.
   */
  public EmbeddedPlayerComposable(String imageUrl, boolean isActive, String title, WindowType windowType, Modifier modifier, Function0 onClick, Function0 onShare, boolean showPlaybackSpeed, boolean showControls, String label, TextStyle labelTypography, int changed, int changed1, int changed2) {
    this.variant = 2;
    this.stateOrTitle = imageUrl;
    this.isActive = isActive;
    this.seekOrSubtitle = title;
    this.speedChangeOrWindowType = windowType;
    this.modifier = modifier;
    this.onClick = onClick;
    this.onShare = onShare;
    this.showPlaybackSpeed = showPlaybackSpeed;
    this.showControls = showControls;
    this.brandOrLabel = label;
    this.extraContentOrStyle = labelTypography;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  /**
   * Variant 1 stores the video URL, the share callbacks, the pager opener and the additional icon
   * for OpulentAudioPlayerControlButtons. This constructor sets variant 1 even though it is
   * declared last.
   */
  public EmbeddedPlayerComposable(boolean isActive, String videoUrl, Function0 onClick, Function0 onShare, Function0 shareCTAOnClick, Function0 onDownloadOrShareClick, Modifier modifier, boolean showPlaybackSpeed, boolean showControls, Function0 openMultimediaPager, Function4 additionalIcon, int changed, int changed1, int changed2) {
    this.variant = 1;
    this.isActive = isActive;
    this.stateOrTitle = videoUrl;
    this.onClick = onClick;
    this.onShare = onShare;
    this.seekOrSubtitle = shareCTAOnClick;
    this.speedChangeOrWindowType = onDownloadOrShareClick;
    this.modifier = modifier;
    this.showPlaybackSpeed = showPlaybackSpeed;
    this.showControls = showControls;
    this.brandOrLabel = openMultimediaPager;
    this.extraContentOrStyle = additionalIcon;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.variant) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // The first flag word gets the force bit and a flag update, the second gets only the
        // update, and the third is passed on untouched. All three branches handle them the same
        // way.
        LeadEmbeddedAudioPlayerKt.LeadEmbeddedAudioPlayer((StickyMediaState.Available) this.stateOrTitle, this.isActive, this.onClick, (Function1) this.seekOrSubtitle, (Function1) this.speedChangeOrWindowType, this.modifier, this.showPlaybackSpeed, this.showControls, (PartnerBrand) this.brandOrLabel, this.onShare, (Function2) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerArg;
        OpulentAudioPlayerControlButtonsKt.OpulentAudioPlayerControlButtons(this.isActive, (String) this.stateOrTitle, this.onClick, this.onShare, (Function0) this.seekOrSubtitle, (Function0) this.speedChangeOrWindowType, this.modifier, this.showPlaybackSpeed, this.showControls, (Function0) this.brandOrLabel, (Function4) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        // Any variant other than 0 or 1 ends up here. The String, WindowType and TextStyle casts
        // then throw ClassCastException unless the third constructor built this instance.
        SettingsListItemKt.SettingsListItem((String) this.stateOrTitle, this.isActive, (String) this.seekOrSubtitle, (WindowType) this.speedChangeOrWindowType, this.modifier, this.onClick, this.onShare, this.showPlaybackSpeed, this.showControls, (String) this.brandOrLabel, (TextStyle) this.extraContentOrStyle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.changed2);
        return Unit.INSTANCE;
      }
    }
  }
}
