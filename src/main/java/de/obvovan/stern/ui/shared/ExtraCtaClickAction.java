package de.obvovan.stern.ui.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument click callback bound to a URL. The constructor takes the url first and the id
 * second, unlike PlaceholderAction.
 */
public final class ExtraCtaClickAction implements Function0 {
    public final int classId;
    public final Function1 onEvent;
    public final String url;

    public ExtraCtaClickAction(String url, int i, Function1 function1) {
        classId = i;
        onEvent = function1;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        // classId selects which of the merged lambda bodies runs.
        switch (classId) {
            case 0:
                // Id 0 wraps the url in an ExtraCtaClicked command. Every other id hands onEvent
                // the bare String, so the type onEvent expects depends on the id.
                ContentCommand.ExtraCtaClicked extraCtaClicked = new ContentCommand.ExtraCtaClicked(url);
                Function1 function1 = onEvent;
                function1.invoke(extraCtaClicked);
                return Unit.INSTANCE;
            case 1:
                String str = url;
                onEvent.invoke(str);
                return Unit.INSTANCE;
            case 2:
                String str2 = url;
                onEvent.invoke(str2);
                return Unit.INSTANCE;
            default:
                String str3 = url;
                onEvent.invoke(str3);
                return Unit.INSTANCE;
        }
    }
}
