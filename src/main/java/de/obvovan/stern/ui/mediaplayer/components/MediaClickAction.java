/*
 * Runs one of two callbacks on click: onClick when useClickEvent is set, otherwise onSelect with
 * the stored media. Both branches of the variant switch do the same thing.
 */
package de.obvovan.stern.ui.mediaplayer.components;

import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaClickAction implements Function0 {
  public final int variant;
  public final boolean useClickEvent;
  public final Function0 onClick;
  public final Function1 onSelect;
  public final ContentDataUiModel.Media media;

  public MediaClickAction(boolean useClickEvent, Function0 onClick, Function1 onSelect, ContentDataUiModel.Media media, int variant) {
    this.variant = variant;
    this.useClickEvent = useClickEvent;
    this.onClick = onClick;
    this.onSelect = onSelect;
    this.media = media;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        if (this.useClickEvent) {
          // onClick may be null, and then a click with useClickEvent set does nothing.
          if (this.onClick != null) {
            this.onClick.invoke();
          }
        } else {
          // onSelect is called without a null check, so it must be set whenever useClickEvent is
          // false.
          this.onSelect.invoke(this.media);
        }
        return Unit.INSTANCE;
      default:
        if (this.useClickEvent) {
          if (this.onClick != null) {
            this.onClick.invoke();
          }
        } else {
          this.onSelect.invoke(this.media);
        }
        return Unit.INSTANCE;
    }
  }
}
