/*
 * Captures every argument of a LeadHeroTitles call and replays it when invoked with a Composer,
 * with no variant switch. The two flag words are handled differently: the first gets its low bit
 * set and goes through updateChangedFlags, while the second is passed as stored.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.PartnerBrand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LeadAudioPlayerComposable implements Function2 {
  public final String $title;
  public final String $subtitle;
  public final boolean $isEnabled;
  public final boolean $isVisible;
  public final PartnerBrand $brand;
  public final WindowType $windowType;
  /**
   * Kept as a primitive long and handed to LeadHeroTitles in the same position, between windowType
   * and modifier.
   */
  public final long $position;
  public final Modifier $modifier;
  public final boolean $isCompact;
  public final Function0 $onClick;
  /**
   * Gets bit 0 set and is normalised before use.
   */
  public final int $$changed;
  /**
   * Passed to LeadHeroTitles as stored, without updateChangedFlags.
   */
  public final int $$changed1;

  public LeadAudioPlayerComposable(String title, String subtitle, boolean isEnabled, boolean isVisible, PartnerBrand brand, WindowType windowType, long position, Modifier modifier, boolean isCompact, Function0 onClick, int changed, int changed1) {
    this.$title = title;
    this.$subtitle = subtitle;
    this.$isEnabled = isEnabled;
    this.$isVisible = isVisible;
    this.$brand = brand;
    this.$windowType = windowType;
    this.$position = position;
    this.$modifier = modifier;
    this.$isCompact = isCompact;
    this.$onClick = onClick;
    this.$$changed = changed;
    this.$$changed1 = changed1;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Only the first invoke argument is read, and it must be a Composer for this cast to succeed.
    Composer composer = (Composer) composerArg;
    // Each call reads the same final fields, so repeated replays render the same inputs.
    LeadEmbeddedAudioPlayerKt.LeadHeroTitles(this.$title, this.$subtitle, this.$isEnabled, this.$isVisible, this.$brand, this.$windowType, this.$position, this.$modifier, this.$isCompact, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
    return Unit.INSTANCE;
  }
}
