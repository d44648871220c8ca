/*
 * Zero-argument callback that hands a stored PlaceholderProperties to onEvent. For classId 0 the
 * properties are wrapped in a ContentCommand.PlaceholderClick, and for every other classId the
 * properties object itself is passed, so the callback's expected argument type depends on classId.
 */
package de.obvovan.stern.ui.shared;

import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties;
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaceholderAction implements Function0 {
    public final int classId;
    public final Function1 onEvent;
    public final PlaceholderProperties properties;

    /**
     * The trailing int becomes classId, and the first two parameters are stored as onEvent and
     * properties.
     */
    public PlaceholderAction(Function1 function1, PlaceholderProperties placeholderProperties, int i) {
        classId = i;
        onEvent = function1;
        properties = placeholderProperties;
    }

    @Override
    public final Object invoke() {
        PlaceholderProperties placeholderProperties = properties;
        Function1 function1 = onEvent;
        // classId selects which of the merged lambda bodies runs.
        switch (classId) {
            case 0:
                HomeLambdaSwitch homeLambdaSwitch = ContentLayoutKt.homeLambdaSwitch;
                // The additional null, 2 and null are handed to the PlaceholderClick constructor
                // as given, next to the stored properties.
                function1.invoke(new ContentCommand.PlaceholderClick(placeholderProperties, null, 2, null));
                return Unit.INSTANCE;
            case 1:
                // Cases 1 and default behave identically, passing the same properties object
                // without wrapping it.
                function1.invoke(placeholderProperties);
                return Unit.INSTANCE;
            default:
                function1.invoke(placeholderProperties);
                return Unit.INSTANCE;
        }
    }
}
