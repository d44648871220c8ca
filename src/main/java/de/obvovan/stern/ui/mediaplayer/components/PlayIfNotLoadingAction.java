package de.obvovan.stern.ui.mediaplayer.components;

import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Play handler guarded by the loading state. onPlay runs only while the captured state reports it
 * is not loading, so taps during loading are dropped. Both variants act alike.
 */
public final class PlayIfNotLoadingAction implements Function0 {
  public final int variant;
  public final StickyMediaState.Available $this_with;
  public final Function0 $onPlay;

  public PlayIfNotLoadingAction(StickyMediaState.Available available, Function0 onPlay, int variant) {
    this.variant = variant;
    this.$this_with = available;
    this.$onPlay = onPlay;
  }

  @Override
  public final Object invoke() {
    Function0 onPlay = this.$onPlay;
    StickyMediaState.Available state = this.$this_with;
    switch (this.variant) {
      case 0: {
        if (!state.isLoading()) {
          onPlay.invoke();
        }
        return Unit.INSTANCE;
      }
      default:
        if (!state.isLoading()) {
          onPlay.invoke();
        }
        return Unit.INSTANCE;
    }
  }
}
