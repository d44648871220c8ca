/*
 * Stores a variant number and three captured arguments, and on each invocation calls the
 * composable that the variant selects, passing it the Composer it is given. The constructor fixes
 * all five values, and nothing changes them afterwards, so repeated calls always rebuild the same
 * call with the same captured arguments. invoke copies the fields into locals, converts the stored
 * changed flags with RecomposeScopeImplKt.updateChangedFlags and routes through one switch.
 * Variants 0 through 28 each have their own branch, and the default branch takes every other
 * value. Every branch returns Unit.INSTANCE.
 */
package app.ui.compose;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material.AlertDialogKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.window.PopupProperties;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import de.cyletra.player.basic.ui.components.content.PlayerUIVodKt;
import de.cyletra.player.basic.ui.components.partials.audio.AudioContentRowKt;
import de.cyletra.player.basic.ui.data.Headline;
import de.cyletra.player.basic.ui.data.PlayerActions;
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps;
import de.cyletra.player.basic.ui.data.PosterImage;
import de.obvovan.stern.functionality.content.PaidBarrierVariant;
import de.obvovan.stern.ui.common.loading.refresh.UIState;
import de.obvovan.stern.ui.common.navigation.BasicNavigator;
import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsScreenKt;
import de.obvovan.stern.ui.developerOptions.push.PushScreenKt;
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenState;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator;
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenStatus;
import de.obvovan.stern.ui.home.PaywallScreenKt;
import de.obvovan.stern.ui.home.SubscriptionToastDialogKt;
import de.obvovan.stern.ui.home.components.ArticleDetailOpulentHeaderKt;
import de.obvovan.stern.ui.home.state.PaywallViewModel;
import de.obvovan.stern.ui.mediaplayer.components.FoundationMediaPlayerKt;
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayerKt;
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState;
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayerKt;
import de.obvovan.stern.ui.shared.ExtraTeaserBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Recompose callback that re-invokes one of several composables, chosen by {@code variant},
 * with the three captured arguments and the updated changed flags.
 */
public final class ComposeDispatchLambda implements Function2 {
   /**
    * Selects the branch in invoke. Values 0 to 28 have their own cases, and any other value,
    * negative ones included, goes to the ExtraTeaserBlockHeader call.
    */
   public final int variant;
   /**
    * First argument of the chosen call. Its declared type is Object, so the cast in the selected
    * branch decides what it must hold. A mismatch throws ClassCastException only when invoke runs,
    * not when the instance is built.
    */
   public final Object first;
   /**
    * Second and third arguments follow the same rule as first. They are passed strictly by
    * position, so swapping them at construction changes which parameter each one reaches.
    */
   public final Object second;
   public final Object third;
   /**
    * Changed flags captured at construction. invoke adjusts only a local copy, so this field keeps
    * its original value for every later call.
    */
   public final int changedFlags;

   /**
    * Parameter order differs from field order: the flags come first and the variant second. The
    * names content, onClose and selectedTab fit only some targets; variant 1, for example, takes a
    * Modifier, a String and a Function1.
    */
   public ComposeDispatchLambda(int changedFlags, int variant, Object content, Object onClose, Object selectedTab) {
      this.variant = variant;
      this.first = content;
      this.second = onClose;
      this.third = selectedTab;
      this.changedFlags = changedFlags;
   }

   /**
    * composerArg must be a Composer and changedArg an Integer. The Integer is unboxed, but its
    * value never affects the call, so a null changedArg fails with NullPointerException before any
    * composable runs. Only the captured flags reach the target.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Fields are read once into locals so every branch sees the same values. changedFlags and
      // caseId are then reused as scratch variables; caseId holds the converted flags after the
      // switch has already used it to pick a branch.
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      int changedFlags = this.changedFlags;
      int caseId = this.variant;
      Composer composer = (Composer)composerArg;
      Integer changed = (Integer)changedArg;
      Unit result;
      // Each branch casts first, second and third to the parameter types of its own target, then
      // passes the composer and the converted flags last.
      switch(caseId) {
         case 0:
            // The unboxed value is discarded here and in every other branch. Only the unboxing has
            // an effect, through its failure on null.
            changed.intValue();
            result = Unit.INSTANCE;
            // Bit 0 is set before conversion. For example, captured flags of 6 become 7 before
            // they reach updateChangedFlags, while flags that are already odd, such as 7, pass
            // through unchanged.
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first must be a PosterImage, and second and third must both be Headline values, in
            // that order.
            AudioContentRowKt.AudioContentRow((PosterImage)first, (Headline)second, (Headline)third, composer, caseId);
            return result;
         case 1:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Here second is a String and third a Function1, so the constructor parameter names
            // onClose and selectedTab do not describe what is stored.
            CanvasKt.Canvas((Modifier)first, (String)second, (Function1)third, composer, caseId);
            return result;
         case 2:
            changed.intValue();
            PopupProperties popupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession)first, (TextContextMenuDataProvider)second, (Function0)third, composer, caseId);
            return result;
         case 3:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // second must be a Function5 and third a Function2. Passing the two functions in
            // swapped order fails the cast, not the call.
            BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu((ProvidableCompositionLocal)first, (Function5)second, (Function2)third, composer, caseId);
            return result;
         case 4:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first must provide offsets through OffsetProvider, and second is the Alignment
            // handed on unchanged.
            AndroidSelectionHandles_androidKt.HandlePopup((OffsetProvider)first, (Alignment)second, (Function2)third, composer, caseId);
            return result;
         case 5:
            changed.intValue();
            Modifier initialAlphaModifier = AlertDialogKt.a;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first is the ColumnScope receiver, passed as an ordinary first argument, followed by
            // two Function2 values.
            AlertDialogKt.AlertDialogBaselineLayout((ColumnScope)first, (Function2)second, (Function2)third, composer, caseId);
            return result;
         case 6:
            changed.intValue();
            float backPopupWidth = BackdropScaffoldKt.a;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            BackdropScaffoldKt.a((BackdropValue)first, (Function2)second, (Function2)third, composer, caseId);
            return result;
         case 7:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Cases 7 and 10 both call a method a on a SnackbarHostKt, but from different
            // packages. Case 7 casts first to the material SnackbarData and case 10 to the
            // material3 one, so the variant must match the kind of data stored.
            SnackbarHostKt.a((SnackbarData)first, (Modifier)second, (Function3)third, composer, caseId);
            return Unit.INSTANCE;
         case 8:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            ExposedDropdownMenu_androidKt.a((View)first, (Density)second, (Function0)third, composer, caseId);
            return result;
         case 9:
            changed.intValue();
            float segmentedButtonValue = SegmentedButtonKt.a;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // In this branch the first two captures are Function2 values and third is a
            // PaddingValues.
            SegmentedButtonKt.a((Function2)first, (Function2)second, (PaddingValues)third, composer, caseId);
            return result;
         case 10:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // The fully qualified names keep the material3 classes apart from the material ones
            // imported for case 7.
            androidx.compose.material3.SnackbarHostKt.a((androidx.compose.material3.SnackbarData)first, (Modifier)second, (Function3)third, composer, caseId);
            return Unit.INSTANCE;
         case 11:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first and second are Function2 and third is a Function3, so all three captured
            // values are functions here.
            TimePickerDialogKt.TimePickerCustomLayout((Function2)first, (Function2)second, (Function3)third, composer, caseId);
            return result;
         case 12:
            changed.intValue();
            float timePickerValue = TimePickerKt.a;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // second must be an AnalogTimePickerState and third a TimePickerColors, in that order.
            TimePickerKt.f((Modifier)first, (AnalogTimePickerState)second, (TimePickerColors)third, composer, caseId);
            return result;
         case 13:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Same LifecycleOwner first argument as cases 15 and 16, but second here is a
            // Function1 and third a Function0.
            AccessibilityServiceStateProvider_androidKt.a((LifecycleOwner)first, (Function1)second, (Function0)third, composer, caseId);
            return Unit.INSTANCE;
         case 14:
            changed.intValue();
            // Unlike the other branches, bit 0 is set after conversion. Captured flags of 6 go to
            // updateChangedFlags as 6, and bit 0 is then set on the result, so the value passed on
            // always has bit 0 set whatever updateChangedFlags returns.
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 1;
            ((ComposableLambdaImpl)first).invoke(second, third, composer, caseId);
            return Unit.INSTANCE;
         case 15:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Cases 15 and 16 share a LifecycleOwner and a Function1 but differ in the scope type
            // of second. Giving a resume-pause scope to variant 16 fails its cast.
            LifecycleEffectKt.a((LifecycleOwner)first, (LifecycleResumePauseEffectScope)second, (Function1)third, composer, caseId);
            return result;
         case 16:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            LifecycleEffectKt.b((LifecycleOwner)first, (LifecycleStartStopEffectScope)second, (Function1)third, composer, caseId);
            return result;
         case 17:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first must be a NavBackStackEntry and second a SaveableStateHolder. third is the
            // Function2 content.
            NavBackStackEntryProviderKt.LocalOwnersProvider((NavBackStackEntry)first, (SaveableStateHolder)second, (Function2)third, composer, caseId);
            return result;
         case 18:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first is accepted as any StateFlow; the cast checks only the raw type, not the type
            // of the value the flow holds.
            PlayerUIVodKt.PlayerUIVod((StateFlow)first, (PlayerActions)second, (PlayerBasicTimestamps)third, composer, caseId);
            return Unit.INSTANCE;
         case 19:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            DeveloperOptionsScreenKt.DeveloperOptionsScreen((DeveloperOptionsScreenStatus)first, (Function1)second, (DeveloperOptionsScreenNavigator)third, composer, caseId);
            return Unit.INSTANCE;
         case 20:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Both callbacks here are Function1, so swapping second and third still passes the
            // casts but hands each callback to the other parameter.
            PushScreenKt.PushScreen((PushScreenState)first, (Function1)second, (Function1)third, composer, caseId);
            return Unit.INSTANCE;
         case 21:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // Variants 21 and 22 both call PaywallScreen, with different second and third types.
            // Case 21 takes a PaywallViewModel and a Function1, case 22 a Function1 and a
            // PaidBarrierVariant, and the casts pick which overload Java calls.
            PaywallScreenKt.PaywallScreen((BasicNavigator)first, (PaywallViewModel)second, (Function1)third, composer, caseId);
            return Unit.INSTANCE;
         case 22:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            PaywallScreenKt.PaywallScreen((BasicNavigator)first, (Function1)second, (PaidBarrierVariant)third, composer, caseId);
            return Unit.INSTANCE;
         case 23:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first is the BoxScope receiver, passed as an ordinary first argument.
            PaywallScreenKt.PaywallContent((BoxScope)first, (UIState)second, (Function1)third, composer, caseId);
            return result;
         case 24:
            changed.intValue();
            RoundedCornerShape cornerShape = SubscriptionToastDialogKt.ToastShape;
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first is a String and third is a Modifier, the reverse of the order most other
            // branches use for Modifier.
            SubscriptionToastDialogKt.SubscriptionToast((String)first, (Function0)second, (Modifier)third, composer, caseId);
            return result;
         case 25:
            changed.intValue();
            String itemAnchorKey = ArticleDetailOpulentHeaderKt.ITEM_ANCHOR_KEY;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // third must be Modifier.Companion itself, not any Modifier, and first and second must
            // both be ComposableLambda instances.
            ArticleDetailOpulentHeaderKt.OpulentHeaderLayout((ComposableLambda)first, (ComposableLambda)second, (Modifier.Companion)third, composer, caseId);
            return Unit.INSTANCE;
         case 26:
            changed.intValue();
            // Bit 0 is set before conversion, as in most branches, but the result goes into a
            // separate local and back into changedFlags, leaving caseId alone. The field is not
            // touched.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            changedFlags = updatedFlags;
            FoundationMediaPlayerKt.MediaPlayerIconButton((Function0)first, (Modifier)second, (ImageVector)third, composer, changedFlags);
            result = Unit.INSTANCE;
            return result;
         case 27:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first must be the Available case of StickyMediaState; any other StickyMediaState
            // value fails the cast with ClassCastException.
            CollapsedAudioPlayerKt.CollapsedAudioPlayerContent((StickyMediaState.Available)first, (Function0)second, (Function0)third, composer, caseId);
            return result;
         case 28:
            changed.intValue();
            result = Unit.INSTANCE;
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            // first and second are both Strings, so swapping them passes the casts but changes
            // which text each parameter gets.
            OpulentAudioPlayerKt.OpulentAudioPlayerHeader((String)first, (String)second, (Function0)third, composer, caseId);
            return result;
         // Any variant not matched above, such as 29 or -1, lands here. A wrong variant raises no
         // error by itself: it calls ExtraTeaserBlockHeader with whatever was captured and fails
         // only if the casts do not fit.
         default:
            changed.intValue();
            changedFlags |= 1;
            caseId = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
            ExtraTeaserBlockKt.ExtraTeaserBlockHeader((String)first, (String)second, (WindowType)third, composer, caseId);
            return Unit.INSTANCE;
      }
   }
}
