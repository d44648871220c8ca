/*
 * Runs one of seven small actions on a stored target and flag when invoked; the selector picks the
 * branch and decides what type the target must be. Branch 0 builds a Koin fragment scope, branch 2
 * sets a back callback's enabled state to the flag, branches 3 and 4 emit Unit or start stylus
 * handwriting only when the flag is true, and branch 5 and the default compute a Boolean.
 */
package app.koin.scopes;

import androidx.activity.compose.BackHandlerKt$BackHandler$backCallback$1$1;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.TextFieldDecorator;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.State;
import androidx.fragment.app.Fragment;

import de.obvovan.stern.ui.home.state.HomeScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.koin.androidx.scope.FragmentExtKt;

public final class ComposeStateAction implements Function0 {
    public final int selector;
    public final boolean flag;
    public final Object target;

    /**
     * Both constructors fill the same fields and differ only in parameter order, so either one
     * works for any selector.
     */
    public ComposeStateAction(Object obj, boolean z, int i) {
        this.selector = i;
        this.target = obj;
        this.flag = z;
    }

    public ComposeStateAction(boolean z, Object obj, int i) {
        this.selector = i;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Result for the Boolean branches, left false unless a branch sets it.
        boolean z = false;
        Object obj = this.target;
        boolean z2 = this.flag;
        switch (this.selector) {
            case 0:
                return FragmentExtKt.createFragmentScope((Fragment) obj, z2);
            case 1:
                return com.braze.storage.b.b(obj, z2);
            case 2:
                ((BackHandlerKt$BackHandler$backCallback$1$1) obj).setEnabled(z2);
                return Unit.INSTANCE;
            case 3: {
                TextFieldDecorator decorator = BasicTextFieldKt.a;
                if (z2) {
                    Unit unit = Unit.INSTANCE;
                    ((MutableSharedFlow) obj).tryEmit(unit);
                }
                return Unit.INSTANCE;
            }
            case 4:
                if (z2) {
                    ((LegacyPlatformTextInputServiceAdapter) obj).startStylusHandwriting();
                }
                return Unit.INSTANCE;
            case 5: {
                float indicatorValue = PullRefreshIndicatorKt.a;
                // True when the flag is set or the pull position exceeds 0.5; e.g. with the flag
                // false, a position of 0.7 gives true and 0.3 gives false.
                return z2 || ((PullRefreshState) obj).getPosition$material() > 0.5f ? true : z;
            }
            default:
                // A set flag returns false at once; otherwise the result is true when the state
                // holds no Content or holds a Content whose non-native URL is null, and a Content
                // with a URL gives false.
                if (!z2) {
                    HomeScreenState value = (HomeScreenState) ((State) obj).getValue();
                    HomeScreenState.Content content = value instanceof HomeScreenState.Content ? (HomeScreenState.Content) value : null;
                    if ((content != null ? content.getNonNativeContentUrl() : null) == null) {
                        z = true;
                    }
                }
                return z;
        }
    }
}
