/*
 * Adapts a one-argument teaser callback to a no-argument Kotlin function. The teaser is captured
 * when the object is built and handed to the callback each time invoke runs, so it can serve as a
 * click action.
 */
package de.obvovan.stern.ui.teasers;

import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Passes the teaser to the click callback. */
public final class TeaserClickAction implements Function0 {
    /**
     * Selector supplied by the creator. Every value, including ones outside 0 to 5, reaches the
     * same call, so it does not change behaviour.
     */
    public final int classId;
    public final Function1 onClick;
    public final ContentDataUiModel.Teaser teaser;

    public TeaserClickAction(Function1 onClick, ContentDataUiModel.Teaser teaser, int kind) {
        this.classId = kind;
        this.onClick = onClick;
        this.teaser = teaser;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each invoke forwards the same captured teaser object. The callback's own return value is
        // discarded and Unit is returned instead.
        switch (this.classId) {
            case 0:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            case 1:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            case 2:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            case 3:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            case 4:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            case 5:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.teaser);
                return Unit.INSTANCE;
        }
    }
}
