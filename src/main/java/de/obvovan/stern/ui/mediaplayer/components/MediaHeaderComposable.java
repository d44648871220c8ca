/*
 * Holds the arguments of a VideoPlayer call and replays it with a given Composer. The three
 * branches of invoke are identical, so variant does not affect the result. Every field is passed
 * in declaration order, and the flag word gets its low bit set before updateChangedFlags.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.entities.HeaderUiModel;
import de.obvovan.stern.ui.entities.ImageAspectRatio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MediaHeaderComposable implements Function2 {
  /**
   * 0, 1 and every other value all reach the same VideoPlayer call.
   */
  public final int variant;
  public final ContentDataUiModel.Media $media;
  public final HeaderUiModel $header;
  public final ImageAspectRatio.AspectRatio $ratio;
  /**
   * $isMuted and $isActive go to VideoPlayer as its fourth and fifth arguments. Both are boolean,
   * so swapping them at construction compiles and silently swaps their meaning.
   */
  public final boolean $isMuted;
  public final boolean $isActive;
  public final Function2 $content;
  public final Function0 $onClick;
  public final Modifier $modifier;
  /**
   * Single flag word; this VideoPlayer call takes no second one.
   */
  public final int $$changed;

  public MediaHeaderComposable(ContentDataUiModel.Media media, HeaderUiModel header, ImageAspectRatio.AspectRatio ratio, boolean isMuted, boolean isActive, Function2 content, Function0 onClick, Modifier modifier, int changed, int variant) {
    this.variant = variant;
    this.$media = media;
    this.$header = header;
    this.$ratio = ratio;
    this.$isMuted = isMuted;
    this.$isActive = isActive;
    this.$content = content;
    this.$onClick = onClick;
    this.$modifier = modifier;
    this.$$changed = changed;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Only the Composer argument is read; the incoming Int is ignored.
    switch (this.variant) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // updateChangedFlags receives the flag word with bit 0 set.
        FoundationMediaPlayerKt.VideoPlayer(this.$media, this.$header, this.$ratio, this.$isMuted, this.$isActive, this.$content, this.$onClick, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerArg;
        FoundationMediaPlayerKt.VideoPlayer(this.$media, this.$header, this.$ratio, this.$isMuted, this.$isActive, this.$content, this.$onClick, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        FoundationMediaPlayerKt.VideoPlayer(this.$media, this.$header, this.$ratio, this.$isMuted, this.$isActive, this.$content, this.$onClick, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
      }
    }
  }
}
