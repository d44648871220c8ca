package de.obvovan.stern.ui.mediaplayer.components;

import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the captured media to onSelect when invoked, so onSelect must not be null. Both variants
 * behave the same and always return Unit.
 */
public final class MediaSelectionAction implements Function0 {
  public final int variant;
  public final Function1 onSelect;
  public final ContentDataUiModel.Media media;

  public MediaSelectionAction(Function1 onSelect, ContentDataUiModel.Media media, int variant) {
    this.variant = variant;
    this.onSelect = onSelect;
    this.media = media;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        this.onSelect.invoke(this.media);
        return Unit.INSTANCE;
      }
      default: {
        this.onSelect.invoke(this.media);
        return Unit.INSTANCE;
      }
    }
  }
}
