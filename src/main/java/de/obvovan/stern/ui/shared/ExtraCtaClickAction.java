/*
 * Zero-argument click callback that reports a stored url through onEvent. For classId 0 the url is
 * wrapped in a ContentCommand.ExtraCtaClicked, and for every other classId the bare string is
 * passed.
 */
package de.obvovan.stern.ui.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ExtraCtaClickAction implements Function0 {
    public final int classId;
    public final Function1 onEvent;
    public final String url;

    public ExtraCtaClickAction(String url, int classId, Function1 onEvent) {
        this.classId = classId;
        this.onEvent = onEvent;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // classId selects which of the merged lambda bodies runs.
        switch (classId) {
            case 0:
                // Only this branch wraps the url, so onEvent must accept ContentCommand values
                // when classId is 0 and plain strings otherwise.
                onEvent.invoke(new ContentCommand.ExtraCtaClicked(url));
                return Unit.INSTANCE;
            case 1:
                onEvent.invoke(url);
                return Unit.INSTANCE;
            case 2:
                onEvent.invoke(url);
                return Unit.INSTANCE;
            default:
                onEvent.invoke(url);
                return Unit.INSTANCE;
        }
    }
}
