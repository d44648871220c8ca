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
  public final StickyMediaState.Available state;
  public final Function0 onPlay;

  public PlayIfNotLoadingAction(StickyMediaState.Available state, Function0 onPlay, int variant) {
    this.variant = variant;
    this.state = state;
    this.onPlay = onPlay;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        if (!this.state.isLoading()) {
          this.onPlay.invoke();
        }
        return Unit.INSTANCE;
      }
      default:
        if (!this.state.isLoading()) {
          this.onPlay.invoke();
        }
        return Unit.INSTANCE;
    }
  }
}
