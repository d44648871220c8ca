/*
 * Adapts a teaser callback to a one-argument Kotlin function whose argument must be a Boolean. The
 * value is only unboxed, never used, and the captured teaser is passed to the callback whether it
 * is true or false.
 */
package de.obvovan.stern.ui.teasers;

import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes the teaser to the click callback whenever a boolean value arrives. */
public final class TeaserClickHandler implements Function1 {
    public final int classId;
    public final Function1 onClick;
    public final ContentDataUiModel.Teaser teaser;

    public TeaserClickHandler(Function1 onClick, ContentDataUiModel.Teaser teaser, int kind) {
        this.classId = kind;
        this.onClick = onClick;
        this.teaser = teaser;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        // Every classId value ends in the same call to onClick with the captured teaser.
        switch (this.classId) {
            case 0:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
            case 1:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
            case 2:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
            case 3:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
            case 4:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
            default:
                onClick.invoke(teaser);
                return Unit.INSTANCE;
        }
    }
}
