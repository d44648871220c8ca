/*
 * Repeats one of many composable calls, or in one variant builds an ad break, selected by an
 * integer variant. Two Object fields and two int fields carry the arguments. In most composable
 * variants, firstArg and secondArg are the call's arguments, firstNumber is the changed mask,
 * which is ORed with 1 and passed through updateChangedFlags, and secondNumber is the defaults
 * mask. Variants 4, 7, 12 and 13 assign different roles to the numbers, and several variants pass
 * secondArg before firstArg. Invoke casts each field to the type its variant expects.
 */
package app.player.controls;

import android.content.Context;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import de.cyletra.player.basic.ui.components.ComposableLifecycleKt;
import de.cyletra.player.basic.ui.components.partials.ControlBarKt;
import de.cyletra.player.basic.ui.components.partials.PlayerUIErrorViewKt;
import de.cyletra.player.basic.ui.components.partials.audio.PosterImageUIKt;
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButtonRowKt;
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot;
import de.cyletra.vp2gen.error.PlayerCoreError;
import de.cyletra.vp2gen.zenvotor.ZenvotorController;
import de.obvovan.stern.ui.common.components.htmltext.elements.GridRowScope;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreenKt;
import de.obvovan.stern.ui.developerOptions.content.ContentDevScreenKt;
import de.obvovan.stern.ui.developerOptions.content.state.ContentDevScreenViewModel;
import de.obvovan.stern.ui.developerOptions.networkTracking.NetworkTrackingScreenKt;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsViewModel;
import de.obvovan.stern.ui.discover.DiscoverScreenKt;
import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.home.state.HomeScreenNavigator;
import de.obvovan.stern.ui.home.state.HomeViewModel;
import de.obvovan.stern.ui.shared.ExtraTeaserBlockKt;
import de.obvovan.stern.ui.shared.RelatedTeasersKt;
import de.obvovan.stern.ui.teasers.OtherContentItemKt;
import de.obvovan.stern.ui.teasers.TeaserSubHeadlineKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.Koin;

public final class PlayerUiComposableDispatcher implements Function2 {
    public final int variant;
    /**
     * Its type depends on the variant. Examples are the Function3 content in 0, the item key in 4,
     * the controller in 7 and the GridRowScope receiver in the default branch.
     */
    public final Object secondArg;
    public final Object firstArg;
    /**
     * Usually the changed mask. In 4 it is the item index, in 12 and 13 a plain int argument, and
     * in 7 a leading argument of createSequencedAdBreak.
     */
    public final int firstNumber;
    /**
     * Usually the defaults mask. In 4, 12 and 13 it is the changed mask, and in 7 a plain
     * argument.
     */
    public final int secondNumber;

    public PlayerUiComposableDispatcher(int firstNumber, int secondNumber, int variant, Object secondArg, Object firstArg, boolean unusedFlag) {
        this.variant = variant;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    /**
     * Always sets variant 13. Here firstNumber is the leading int argument of
     * teaserBlockRelatedRow and secondNumber is the changed mask.
     */
    public PlayerUiComposableDispatcher(int firstNumber, Modifier modifier, Function4 content, int secondNumber) {
        this.variant = 13;
        this.firstNumber = firstNumber;
        this.firstArg = modifier;
        this.secondArg = content;
        this.secondNumber = secondNumber;
    }

    /**
     * Stores the same fields as the next constructor, in a different parameter order. The caller
     * chooses the variant.
     */
    public PlayerUiComposableDispatcher(Object firstArg, int firstNumber, Object secondArg, int secondNumber, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.firstNumber = firstNumber;
        this.secondArg = secondArg;
        this.secondNumber = secondNumber;
    }

    public PlayerUiComposableDispatcher(Object firstArg, Object secondArg, int firstNumber, int secondNumber, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    /**
     * Always sets variant 7. The text and both numbers become the leading arguments of
     * createSequencedAdBreak.
     */
    public PlayerUiComposableDispatcher(String text, int firstNumber, int secondNumber, ZenvotorController controller) {
        this.variant = 7;
        this.firstArg = text;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.secondArg = controller;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Throughout the composable variants, the Integer second argument is only unboxed. The
            // stored numbers supply the flags.
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ControlBarKt.ControlBar((Modifier) this.firstArg, (Function3) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerUIErrorViewKt.PlayerUIErrorView((PlayerCoreError) this.firstArg, (Function0) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // value unused; the read is kept
                ProvidableCompositionLocal ignored = KoinApplicationKt.a;
                // Provides the stored Koin instance to the content lambda held in secondArg.
                KoinApplicationKt.KoinContext((Koin) this.firstArg, (Function2) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PosterImageUIKt.PosterImageUI((String) this.firstArg, (String) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((PagerLazyLayoutItemProvider) this.firstArg).Item(this.firstNumber, this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondNumber | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ComposableLifecycleKt.ComposableLifecycle((LifecycleOwner) this.firstArg, (Function2) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The arguments are reversed here. secondArg is the first Function3 and firstArg
                // the second.
                ControlBarButtonRowKt.ControlBarButtonRow((Function3) this.secondArg, (Function3) this.firstArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 7: {
                // The only non-composable variant. It expects an Integer index and an
                // AdvertisingSlot rather than a composer, and returns the built ad break instead
                // of Unit. Calling it with a composer would fail the cast.
                int index = (Integer) obj;
                AdvertisingSlot advertisingSlot = (AdvertisingSlot) obj2;
                ZenvotorController controller = (ZenvotorController) this.secondArg;
                return ZenvotorController.createSequencedAdBreak((String) this.firstArg, this.firstNumber, this.secondNumber, controller, index, advertisingSlot);
            }
            case 8: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                DeveloperOptionsScreenKt.DeveloperOptionsScreen((DeveloperOptionsScreenNavigator) this.firstArg, (DeveloperOptionsViewModel) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ContentDevScreenKt.ContentDevScreen((DeveloperOptionsScreenNavigator) this.firstArg, (ContentDevScreenViewModel) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                NetworkTrackingScreenKt.NetworkTrackingScreen((Function0) this.firstArg, (Context) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                DiscoverScreenKt.DiscoverScreen((HomeScreenNavigator) this.firstArg, (HomeViewModel) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // firstNumber is an ordinary int argument here. secondNumber is the changed mask,
                // and no defaults mask is passed.
                ExtraTeaserBlockKt.HeadlineView((String) this.firstArg, this.firstNumber, (WindowType) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondNumber | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // firstNumber leads as a plain int argument, and secondNumber becomes the changed
                // mask.
                RelatedTeasersKt.teaserBlockRelatedRow(this.firstNumber, (Modifier) this.firstArg, (Function4) this.secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondNumber | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Variants 14 and 15 both pass the content model in secondArg before the Modifier
                // in firstArg.
                OtherContentItemKt.OtherContentItem((ContentDataUiModel) this.secondArg, (Modifier) this.firstArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                TeaserSubHeadlineKt.TeaserSubHeadline((ContentDataUiModel.SubHeadline) this.secondArg, (Modifier) this.firstArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
            // Reached by 16 and any other unlisted value, negatives included. secondArg must be a
            // GridRowScope because the call is made on it.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ((GridRowScope) this.secondArg).Compose$common_sternRelease((Modifier) this.firstArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1), this.secondNumber);
                return Unit.INSTANCE;
            }
        }
    }
}
