/*
 * Stores the arguments of one of two composable calls and replays that call when Compose invokes
 * it as a Function2 taking a composer and a changed value. The constructor used sets the variant.
 * The poster constructor sets 0, and invoke then calls PlayerBasicUIVideoPoster. The swipe
 * constructor sets 1, and invoke then calls SwipeToDismissBox. The two variants share the Object
 * fields, so invoke casts each field back to the type its own constructor stored.
 */
package app.compose.lambda;

import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.cyletra.player.basic.ui.components.content.video.PlayerBasicUIVideoPosterKt;
import de.cyletra.player.basic.ui.data.PosterImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PosterOrSwipeComposable implements Function2 {
    public final int variant;
    /**
     * Holds the Function0 action in variant 0 and the SwipeToDismissBoxState in variant 1.
     */
    public final Object stateOrAction;
    public final Object backgroundOrPoster;
    public final Modifier modifier;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    /**
     * Holds the first Long in variant 0 and the Function1 callback in variant 1. Either may be
     * null only where the called composable accepts null.
     */
    public final Object callbackOrFirstLong;
    public final Object contentOrSecondLong;
    /**
     * The changed mask of the original call. Invoke ORs it with 1 to set the lowest bit, then
     * passes the result through updateChangedFlags before repeating the call.
     */
    public final int changed;
    /**
     * Passed back unchanged, so parameters that were left at their defaults stay defaulted on the
     * repeated call.
     */
    public final int defaults;

    public PosterOrSwipeComposable(SwipeToDismissBoxState state, Function3 backgroundContent, Modifier modifier, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function1 callback, Function3 content, int changed, int defaults) {
        this.variant = 1;
        this.stateOrAction = state;
        this.backgroundOrPoster = backgroundContent;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.callbackOrFirstLong = callback;
        this.contentOrSecondLong = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public PosterOrSwipeComposable(Modifier modifier, Function0 action, boolean firstFlag, boolean secondFlag, boolean thirdFlag, PosterImage posterImage, Long firstLong, Long secondLong, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.stateOrAction = action;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.backgroundOrPoster = posterImage;
        this.callbackOrFirstLong = firstLong;
        this.contentOrSecondLong = secondLong;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 takes the swipe branch. Only the swipe constructor sets a
        // different value, and it always sets 1.
        switch (this.variant) {
            case 0: {
                // The Integer second argument is only unboxed. The stored changed value is the one
                // forwarded.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerBasicUIVideoPosterKt.PlayerBasicUIVideoPoster(this.modifier, (Function0) this.stateOrAction, this.firstFlag, this.secondFlag, this.thirdFlag, (PosterImage) this.backgroundOrPoster, (Long) this.callbackOrFirstLong, (Long) this.contentOrSecondLong, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // value unused; the read is kept
                float ignored = SwipeToDismissBoxKt.a;
                // Forwards the stored arguments in constructor order, so the two Function3 fields
                // keep their background and content roles.
                SwipeToDismissBoxKt.SwipeToDismissBox((SwipeToDismissBoxState) this.stateOrAction, (Function3) this.backgroundOrPoster, this.modifier, this.firstFlag, this.secondFlag, this.thirdFlag, (Function1) this.callbackOrFirstLong, (Function3) this.contentOrSecondLong, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
