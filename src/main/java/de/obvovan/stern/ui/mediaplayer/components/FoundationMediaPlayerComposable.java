/*
 * Holds the arguments of a Footer call and replays it with a given Composer. Both branches of
 * invoke make the identical call, so the value of variant does not change what is rendered.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.common.theme.model.AppDimensions;
import de.obvovan.stern.ui.entities.HeaderUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FoundationMediaPlayerComposable implements Function2 {
  /**
   * Set by the caller; 0 and every other value reach the same Footer call.
   */
  public final int variant;
  public final String $videoUrl;
  public final boolean $isPlaying;
  public final String $progressTime;
  public final HeaderUiModel $header;
  public final AppDimensions $appDimens;
  public final Function2 $title;
  /**
   * Single flag word for Footer; invoke sets its low bit and passes it through updateChangedFlags.
   */
  public final int $$changed;

  public FoundationMediaPlayerComposable(String videoUrl, boolean isPlaying, String progressTime, HeaderUiModel header, AppDimensions appDimens, Function2 title, int changed, int variant) {
    this.variant = variant;
    this.$videoUrl = videoUrl;
    this.$isPlaying = isPlaying;
    this.$progressTime = progressTime;
    this.$header = header;
    this.$appDimens = appDimens;
    this.$title = title;
    this.$$changed = changed;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.variant) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // The second invoke argument is ignored, and the flags come only from $$changed.
        FoundationMediaPlayerKt.Footer(this.$videoUrl, this.$isPlaying, this.$progressTime, this.$header, this.$appDimens, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerArg;
        FoundationMediaPlayerKt.Footer(this.$videoUrl, this.$isPlaying, this.$progressTime, this.$header, this.$appDimens, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
      }
    }
  }
}
