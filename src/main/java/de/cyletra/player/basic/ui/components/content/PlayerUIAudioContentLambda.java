/*
 * Composable body that resolves a PlayerBasicAudioUIViewModel through Koin from the current
 * ViewModelStoreOwner, with the two incoming flows as creation parameters. It then passes the view
 * model's position, duration and playing flows, together with title, headline and poster flows,
 * into PlayerUIAudioContent. A missing title, headline or poster flow is replaced by a flow
 * holding an empty value. Click and seek callbacks bound to the view model are kept in the
 * composer's remembered slots. They are rebuilt only when the view model instance changes, so
 * recomposition reuses the same callback objects.
 */
package de.cyletra.player.basic.ui.components.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.work.impl.utils.c_2;

import com.startapp.sdk.internal.B;

import de.cyletra.player.basic.ui.data.Headline;
import de.cyletra.player.basic.ui.data.PosterImage;
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicAudioUIViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.CreationExtrasExtKt;
import org.koin.viewmodel.GetViewModelKt;

public final class PlayerUIAudioContentLambda implements Function2 {
    public final Modifier modifier;
    /**
     * May be null. In that case invoke substitutes a flow holding an empty, non-selected Headline,
     * and the headline and poster flows are handled the same way.
     */
    public final StateFlow titleFlow;
    /**
     * Passed unchanged to PlayerUIAudioContent as its second argument.
     */
    public final boolean compact;
    public final StateFlow headlineFlow;
    public final StateFlow primaryFlow;
    public final StateFlow posterFlow;
    public final StateFlow secondaryFlow;

    public PlayerUIAudioContentLambda(StateFlow primaryFlow, StateFlow secondaryFlow, StateFlow titleFlow, StateFlow headlineFlow, StateFlow posterFlow, Modifier modifier, boolean compact) {
        this.primaryFlow = primaryFlow;
        this.secondaryFlow = secondaryFlow;
        this.titleFlow = titleFlow;
        this.headlineFlow = headlineFlow;
        this.posterFlow = posterFlow;
        this.modifier = modifier;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int intValue = (Integer)changedArg;
        // The low two bits of the changed mask feed shouldExecute. When they equal 2, the
        // arguments count as unchanged and the composer may skip the body. Any other value, such
        // as 0 or 1, forces the body to run.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1745206221, intValue, -1, "de.cyletra.player.basic.ui.components.content.PlayerUIAudio.<anonymous> (PlayerUIAudio.kt:62)");
            }
            StateFlow primaryFlow = this.primaryFlow;
            // The parameter lambda is rebuilt only when either flow instance differs from the last
            // composition or the slot is still empty. Otherwise Koin receives the same definition
            // object each time.
            boolean changedInstance = composer.changedInstance(primaryFlow);
            StateFlow secondaryFlow = this.secondaryFlow;
            boolean flowsChanged = changedInstance | composer.changedInstance(secondaryFlow);
            Object parametersValue = composer.rememberedValue();
            if (flowsChanged || parametersValue == Composer.Companion.getEmpty()) {
                parametersValue = new c_2(17, primaryFlow, secondaryFlow);
                composer.updateRememberedValue(parametersValue);
            }
            Function0 parametersDefinition = (Function0)parametersValue;
            composer.startReplaceGroup(-1614864554);
            ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
            // With no store owner provided there is nowhere to keep the view model, so this fails
            // at once instead of continuing with null.
            if (current == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            CreationExtras defaultExtras = CreationExtrasExtKt.defaultExtras(current);
            Scope currentKoinScope = KoinApplicationKt.currentKoinScope(composer, 0);
            KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(PlayerBasicAudioUIViewModel.class);
            ViewModelStore viewModelStore = current.getViewModelStore();
            // The view model is looked up in, or created into, the owner's store using the current
            // Koin scope, with no key and no qualifier. The parameters definition supplies the two
            // flows when an instance is created.
            ViewModel resolveViewModel = GetViewModelKt.resolveViewModel(orCreateKotlinClass, viewModelStore, null, defaultExtras, null, currentKoinScope, parametersDefinition);
            composer.endReplaceGroup();
            PlayerBasicAudioUIViewModel playerBasicAudioUIViewModel = (PlayerBasicAudioUIViewModel)resolveViewModel;
            StateFlow currentPositionFlow = playerBasicAudioUIViewModel.getCurrentPositionInSecondsFlow();
            StateFlow totalDurationFlow = playerBasicAudioUIViewModel.getTotalDurationInSecondsFlow();
            StateFlow playingFlow = playerBasicAudioUIViewModel.isPlayingFlow();
            StateFlow titleStateFlow;
            // A null flow becomes a fresh MutableStateFlow, so PlayerUIAudioContent always
            // receives non-null title, headline and poster flows.
            if (this.titleFlow == null) {
                titleStateFlow = StateFlowKt.MutableStateFlow(new Headline("", false));
            } else {
                titleStateFlow = this.titleFlow;
            }
            StateFlow headlineStateFlow;
            if (this.headlineFlow == null) {
                headlineStateFlow = StateFlowKt.MutableStateFlow(new Headline("", false));
            } else {
                headlineStateFlow = this.headlineFlow;
            }
            StateFlow posterStateFlow;
            if (this.posterFlow == null) {
                posterStateFlow = StateFlowKt.MutableStateFlow(new PosterImage("", false, null, 4, null));
            } else {
                posterStateFlow = this.posterFlow;
            }
            // The four callbacks each take their own remembered slot, read in this fixed order.
            // Compose hands out remembered slots by position, so the order must not change between
            // compositions.
            boolean playPauseChanged = composer.changedInstance(playerBasicAudioUIViewModel);
            Object playPauseValue = composer.rememberedValue();
            if (playPauseChanged || playPauseValue == Composer.Companion.getEmpty()) {
                // Kind 2 serves as the play/pause action, and kinds 0 and 1 as the primary and
                // secondary control actions.
                playPauseValue = new PlayPauseIconClick(playerBasicAudioUIViewModel, 2);
                composer.updateRememberedValue(playPauseValue);
            }
            Function0 playPauseAction = (Function0)playPauseValue;
            boolean primaryControlChanged = composer.changedInstance(playerBasicAudioUIViewModel);
            Object primaryControlValue = composer.rememberedValue();
            if (primaryControlChanged || primaryControlValue == Composer.Companion.getEmpty()) {
                primaryControlValue = new PlayPauseIconClick(playerBasicAudioUIViewModel, 0);
                composer.updateRememberedValue(primaryControlValue);
            }
            Function0 primaryControlAction = (Function0)primaryControlValue;
            boolean secondaryControlChanged = composer.changedInstance(playerBasicAudioUIViewModel);
            Object secondaryControlValue = composer.rememberedValue();
            if (secondaryControlChanged || secondaryControlValue == Composer.Companion.getEmpty()) {
                secondaryControlValue = new PlayPauseIconClick(playerBasicAudioUIViewModel, 1);
                composer.updateRememberedValue(secondaryControlValue);
            }
            Function0 secondaryControlAction = (Function0)secondaryControlValue;
            boolean seekChanged = composer.changedInstance(playerBasicAudioUIViewModel);
            Object seekValue = composer.rememberedValue();
            if (seekChanged || seekValue == Composer.Companion.getEmpty()) {
                // The seek callback is the only one cast to Function1, because it takes an
                // argument.
                seekValue = new B(playerBasicAudioUIViewModel, 2);
                composer.updateRememberedValue(seekValue);
            }
            Function1 seekAction = (Function1)seekValue;
            // Zero for the changed and default masks means no argument is reported as
            // known-unchanged, and none falls back to its default.
            PlayerUIAudioKt.PlayerUIAudioContent(this.modifier, this.compact, currentPositionFlow, totalDurationFlow, playingFlow, titleStateFlow, headlineStateFlow, posterStateFlow, playPauseAction, primaryControlAction, secondaryControlAction, seekAction, composer, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped execution keeps the previous composed output.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
