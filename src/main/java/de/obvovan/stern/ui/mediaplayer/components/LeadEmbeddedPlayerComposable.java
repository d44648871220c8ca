/*
 * Captures the arguments shared by the three lead player layouts and replays one of them when
 * invoked with a Composer. The caller picks the layout through variant. invoke passes the same
 * thirteen stored values in the same order to LeadMedium, LeadExpanded or LeadCompact, so the
 * three layouts share one parameter list. Both flag words are normalised by updateChangedFlags,
 * and only the first has its low bit set.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LeadEmbeddedPlayerComposable implements Function2 {
  // 0 renders the medium layout, 1 the expanded layout, any other value the compact layout
  public final int variant;
  /**
   * The media state handed to the layout as its first argument.
   */
  public final StickyMediaState.Available $currentState;
  public final boolean $isEnabled;
  public final boolean $isVisible;
  public final PartnerBrand $brand;
  public final boolean $isCompact;
  /**
   * invoke never calls the callbacks itself; it only forwards them to the layout.
   */
  public final Function0 $onPlay;
  public final Function2 $content;
  public final Function0 $onPause;
  /**
   * The seek callbacks are Function1, unlike onPlay and onPause, and are forwarded in the order
   * forward, then backward.
   */
  public final Function1 $onSeekForward;
  public final Function1 $onSeekBackward;
  public final WindowType $windowType;
  /**
   * Primitive long, passed between windowType and modifier in each layout call.
   */
  public final long $position;
  public final Modifier $modifier;
  /**
   * First flag word; invoke sets bit 0 before normalising it.
   */
  public final int $$changed;
  /**
   * Second flag word, normalised without extra bits.
   */
  public final int $$changed1;

  public LeadEmbeddedPlayerComposable(StickyMediaState.Available available, boolean isEnabled, boolean isVisible, PartnerBrand brand, boolean isCompact, Function0 onPlay, Function2 content, Function0 onPause, Function1 onSeekForward, Function1 onSeekBackward, WindowType windowType, long position, Modifier modifier, int changed, int changed1, int variant) {
    this.variant = variant;
    this.$currentState = available;
    this.$isEnabled = isEnabled;
    this.$isVisible = isVisible;
    this.$brand = brand;
    this.$isCompact = isCompact;
    this.$onPlay = onPlay;
    this.$content = content;
    this.$onPause = onPause;
    this.$onSeekForward = onSeekForward;
    this.$onSeekBackward = onSeekBackward;
    this.$windowType = windowType;
    this.$position = position;
    this.$modifier = modifier;
    this.$$changed = changed;
    this.$$changed1 = changed1;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Any variant other than 0 or 1 falls through to LeadCompact, so an unexpected value still
    // renders the compact layout.
    switch (this.variant) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // All three branches use the same argument order, so a parameter added to one layout needs
        // the matching change in all three calls.
        LeadEmbeddedAudioPlayerKt.LeadMedium(this.$currentState, this.$isEnabled, this.$isVisible, this.$brand, this.$isCompact, this.$onPlay, this.$content, this.$onPause, this.$onSeekForward, this.$onSeekBackward, this.$windowType, this.$position, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerArg;
        LeadEmbeddedAudioPlayerKt.LeadExpanded(this.$currentState, this.$isEnabled, this.$isVisible, this.$brand, this.$isCompact, this.$onPlay, this.$content, this.$onPause, this.$onSeekForward, this.$onSeekBackward, this.$windowType, this.$position, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        LeadEmbeddedAudioPlayerKt.LeadCompact(this.$currentState, this.$isEnabled, this.$isVisible, this.$brand, this.$isCompact, this.$onPlay, this.$content, this.$onPause, this.$onSeekForward, this.$onSeekBackward, this.$windowType, this.$position, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
      }
    }
  }
}
