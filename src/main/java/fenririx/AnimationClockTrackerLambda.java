/*
 * Routes animations found by AnimationSearch to a PreviewAnimationClock for tracking. A trackKind
 * fixed at construction picks one of eight track methods, and invoke casts its argument to the
 * type that method takes before returning Unit. The clock comes from calling invoke on the
 * search's a field on every call, not from a stored reference.
 */
package fenririx;

import androidx.compose.animation.core.DecayAnimation;
import androidx.compose.animation.core.TargetBasedAnimation;
import androidx.compose.animation.core.Transition;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationClockTrackerLambda implements Function1 {
    public final int trackKind;
    public final AnimationSearch search;

    /**
     * The argument order is search then kind, the reverse of the field declarations.
     */
    public AnimationClockTrackerLambda(AnimationSearch animationSearch, int i) {
        this.trackKind = i;
        this.search = animationSearch;
    }

    @Override
    public final Object invoke(Object o) {
        // Kinds 0 to 6 map to transition, AnimatedContent, AnimatedVisibility, animateContentSize,
        // target-based, decay and animateXAsState tracking. Every other value, including
        // negatives, falls to infinite transition tracking. An argument of the wrong type for its
        // kind fails with ClassCastException at the cast.
        switch (trackKind) {
            case 0: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackTransition((Transition) o);
                break;
            }
            case 1: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackAnimatedContent((Transition) o);
                break;
            }
            // This is the only case that also passes a second value, the search's b field.
            case 2: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackAnimatedVisibility((Transition) o, this.search.b);
                break;
            }
            // This case passes the object without a cast, unlike the others.
            case 3: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackAnimateContentSize(o);
                break;
            }
            case 4: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackTargetBasedAnimations((TargetBasedAnimation) o);
                break;
            }
            case 5: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackDecayAnimations((DecayAnimation) o);
                break;
            }
            case 6: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackAnimateXAsState((AnimationSearch.AnimateXAsStateSearchInfo) o);
                break;
            }
            default: {
                ((PreviewAnimationClock) this.search.a.invoke()).trackInfiniteTransition((AnimationSearch.InfiniteTransitionSearchInfo) o);
            }
        }
        return Unit.INSTANCE;
    }
}
