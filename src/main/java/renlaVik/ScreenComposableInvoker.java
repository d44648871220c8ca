/*
 * Adapts a screen call into a Function2 that takes a Composer and a changed value. The constructor
 * captures a model object, a changed bitmask, a flags value and a kind selector. On each invoke,
 * the chosen branch recomputes the changed mask and calls the screen selected by kind with the
 * captured model and flags. Because every field is final, one instance always calls the same
 * screen with the same captured inputs.
 */
package renlaVik;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.forceUpdate.ForceUpdateScreenKt;
import de.obvovan.forceUpdate.state.ForceUpdateViewModel;
import de.obvovan.stern.ui.developerOptions.consent.ConsentScreenKt;
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenViewModel;
import de.obvovan.stern.ui.developerOptions.environment.EnvironmentScreenKt;
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel;
import de.obvovan.stern.ui.developerOptions.imageLoading.ImageLoadingScreenKt;
import de.obvovan.stern.ui.developerOptions.imageLoading.state.ImageLoadingViewModel;
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingScreenKt;
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel;
import de.obvovan.stern.ui.developerOptions.push.PushScreenKt;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel;
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigScreenKt;
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel;
import de.obvovan.stern.ui.developerOptions.typography.TypographyScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function8;

/**
 * Invoker initializing the Screen Composable.
 */
public final class ScreenComposableInvoker implements Function2 {
    /**
     * Selects the screen: 0 force update, 1 environment, 2 image loading, 3 network tracking, 4
     * push, 5 typography, 6 consent, and any other value remote config.
     */
    public final int kind;
    /**
     * Held as Object and cast in invoke to the type the selected screen takes, so a kind that does
     * not match the stored object throws ClassCastException only when invoke runs.
     */
    public final Object viewModel;
    /**
     * Captured changed bitmask; invoke sets its lowest bit before deriving the value the screen
     * receives.
     */
    public final int changedFlags;
    public final int flags;

    public ScreenComposableInvoker(Object viewModel,
                                   int changedFlags,
                                   int flags,
                                   int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Compose passes the Composer and a boxed Integer. The stored changedFlags, not changedArg,
        // are forwarded to the screen.
        final Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                // ORing with 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7, before the
                // Compose runtime's updateChangedFlags derives the mask passed to the screen.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ForceUpdateScreenKt.ForceUpdateScreenInternal((ForceUpdateViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                // Unit.INSTANCE serves as the Function2 result; no branch returns anything from
                // the screen call.
                return Unit.INSTANCE;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                EnvironmentScreenKt.EnvironmentScreen((EnvironmentViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ImageLoadingScreenKt.ImageLoadingScreen((ImageLoadingViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NetworkTrackingScreenKt.NetworkTrackingScreen((NetworkTrackingViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 4:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PushScreenKt.PushScreen((PushScreenViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 5:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Here viewModel is cast to Function8 rather than to a view model type, so a
                // caller choosing kind 5 must supply a function object.
                TypographyScreenKt.TypographyScreen((Function8)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            case 6:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ConsentScreenKt.ConsentScreen((ConsentScreenViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            // Any kind outside 0 to 6 lands here, so an unknown kind renders the remote config
            // screen when viewModel is a RemoteConfigViewModel and throws ClassCastException
            // otherwise.
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                RemoteConfigScreenKt.RemoteConfigScreen((RemoteConfigViewModel)this.viewModel, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
        }
    }
}
