/*
 * One Function0 class serves many unrelated lazy initializers, picked by the integer given to the
 * constructor. Ids 0 through 8 give player and UI values: the audio player API, null, a
 * TabScrollToTopDispatcher, the typography labels state, a mutable int state starting at -1, or
 * Unit. Ids 9 to 27 each give an ObjectSerializer for one navigation destination object. Id 28 and
 * every other unmatched id give an enum serializer for PaidBarrierVariant.
 */
package de.obvovan.stern.functionality.mediaplayer;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotIntStateKt;

import de.cyletra.vp2gen.PlayerApi;
import de.obvovan.stern.functionality.content.PaidBarrierVariant;
import de.obvovan.stern.ui.common.LocalModalDismissHandlerKt;
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher;
import de.obvovan.stern.ui.common.TabScrollToTopHandlerKt;
import de.obvovan.stern.ui.common.TypographyDebugControllerKt;
import de.obvovan.stern.ui.common.navigation.ContentDestination;
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination;
import de.obvovan.stern.ui.common.navigation.ModalDayNightModeSettingsDestination;
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination;
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination;
import de.obvovan.stern.ui.common.navigation.PaywallDestination;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.ObjectSerializer;

public final class NavigationSerializerInitializer implements Function0 {
    /**
     * Fixed at construction, so every invoke() on one instance takes the same branch.
     */
    public final int caseId;

    /**
     * No range check: an id outside 0 to 28 is accepted and later handled by the default case.
     */
    public NavigationSerializerInitializer(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke() {
        // The branch is re-evaluated on each invoke(), so every call with id 2, 6 or 9 upward
        // allocates a new object.
        switch (this.caseId) {
            case 0:
                // Returns whatever PlayerApi.INSTANCE.getAudio() gives at the moment invoke()
                // runs.
                return PlayerApi.INSTANCE.getAudio();
            case 1:
                // reading the static field makes sure the holder class is initialized
                ProvidableCompositionLocal providableCompositionLocal = LocalModalDismissHandlerKt.localModalDismissHandler;
                // Id 1 returns null, and its only effect is the static read above.
                return null;
            case 2:
                // Reads LocalTabScrollToTopDispatcher for the same initialization effect, then
                // returns a new TabScrollToTopDispatcher on each call.
                ProvidableCompositionLocal providableCompositionLocal2 = TabScrollToTopHandlerKt.LocalTabScrollToTopDispatcher;
                return new TabScrollToTopDispatcher();
            case 3:
                // Returns the reference held in typographyLabelsState, so all callers see the same
                // object.
                return TypographyDebugControllerKt.typographyLabelsState;
            case 4:
                // Ids 4, 5, 7 and 8 do no work and return Unit.INSTANCE.
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Creates a fresh snapshot int state starting at -1 each time invoke() runs.
                return SnapshotIntStateKt.mutableIntStateOf(-1);
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                // Ids 9 to 27 each build a new ObjectSerializer. Its serial name is the
                // destination's fully qualified name, its value is that object's INSTANCE, and no
                // annotations are attached. The name and the object must describe the same
                // destination, because the serializer pairs that name with that single instance.
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.BookmarkList", ContentDestination.BookmarkList.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.Content", ContentDestination.Content.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.Discover", ContentDestination.Discover.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.Home", ContentDestination.Home.INSTANCE, new Annotation[0]);
            case 13:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.Settings", ContentDestination.Settings.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ContentDestination.SternPlus", ContentDestination.SternPlus.INSTANCE, new Annotation[0]);
            case 15:
                // Ids 15 to 24 cover the developer-settings screens, again with one serializer per
                // object.
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.ChangeEnvironmentScreen", DeveloperSettingsDestination.ChangeEnvironmentScreen.INSTANCE, new Annotation[0]);
            case 16:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.ConsentScreen", DeveloperSettingsDestination.ConsentScreen.INSTANCE, new Annotation[0]);
            case 17:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.ContentScreen", DeveloperSettingsDestination.ContentScreen.INSTANCE, new Annotation[0]);
            case 18:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.CrashlyticsScreen", DeveloperSettingsDestination.CrashlyticsScreen.INSTANCE, new Annotation[0]);
            case 19:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.ImageLoadingScreen", DeveloperSettingsDestination.ImageLoadingScreen.INSTANCE, new Annotation[0]);
            case 20:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.Main", DeveloperSettingsDestination.Main.INSTANCE, new Annotation[0]);
            case 21:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.NetworkTrackingScreen", DeveloperSettingsDestination.NetworkTrackingScreen.INSTANCE, new Annotation[0]);
            case 22:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.PushScreen", DeveloperSettingsDestination.PushScreen.INSTANCE, new Annotation[0]);
            case 23:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.RemoteConfigScreen", DeveloperSettingsDestination.RemoteConfigScreen.INSTANCE, new Annotation[0]);
            case 24:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination.TypographyScreen", DeveloperSettingsDestination.TypographyScreen.INSTANCE, new Annotation[0]);
            case 25:
                // Ids 25 and 26 name top-level destination objects, so their serial names have no
                // nested segment.
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ModalDayNightModeSettingsDestination", ModalDayNightModeSettingsDestination.INSTANCE, new Annotation[0]);
            case 26:
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.ModalSettingsDestination", ModalSettingsDestination.INSTANCE, new Annotation[0]);
            case 27:
                // Id 27 is the last object serializer, and every higher id falls into the enum
                // branches below.
                return new ObjectSerializer("de.obvovan.stern.ui.common.navigation.OpulentAudioDestination.Detail", OpulentAudioDestination.Detail.INSTANCE, new Annotation[0]);
            case 28:
                // Reading the Detail companion forces its class to initialize before the enum
                // serializer is built from all PaidBarrierVariant values, in declaration order.
                PaywallDestination.Detail.Companion companion = PaywallDestination.Detail.Companion;
                return EnumsKt.createSimpleEnumSerializer("de.obvovan.stern.functionality.content.PaidBarrierVariant", PaidBarrierVariant.values());
            default:
                // Handles id 29 and every other unmatched id. It touches the Modal companion
                // instead, but returns the same kind of PaidBarrierVariant enum serializer as id
                // 28.
                PaywallDestination.Modal.Companion companion2 = PaywallDestination.Modal.Companion;
                return EnumsKt.createSimpleEnumSerializer("de.obvovan.stern.functionality.content.PaidBarrierVariant", PaidBarrierVariant.values());
        }
    }
}
