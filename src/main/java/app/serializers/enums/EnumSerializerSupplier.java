/*
 * Supplier keyed by an integer kind that yields kotlinx enum serializers for nine player API
 * enums, while three further kinds produce a fresh Ktor byte channel, an empty LinkedHashMap, or
 * an IllegalStateException. Each invoke builds a new object, so nothing is shared between calls.
 */
package app.serializers.enums;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import de.gartenia.player.api.Display;
import de.gartenia.player.api.Environment;
import de.gartenia.player.api.HeartbeatPayState;
import de.gartenia.player.api.HeartbeatStartType;
import de.gartenia.player.api.LicenseType;
import de.gartenia.player.api.Priority;
import de.gartenia.player.api.SlotType;
import de.gartenia.player.api.Type;
import de.gartenia.player.api.UserType;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.utils.io.ByteChannel;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

public final class EnumSerializerSupplier implements Function0 {
    public final int kind;

    public EnumSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 10 match their own cases; every other value, negatives included, reaches the
        // default case and gets an empty map.
        switch ( this.kind )
        {
            case 0:
                // Each serializer pairs the enum's fully qualified name with its values() array;
                // constants are encoded by name, so renaming one changes serialized data.
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.Display", Display.values());
            case 1:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.Environment", Environment.values());
            case 2:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.HeartbeatPayState", HeartbeatPayState.values());
            case 3:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.HeartbeatStartType", HeartbeatStartType.values());
            case 4:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.LicenseType", LicenseType.values());
            case 5:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.Priority", Priority.values());
            case 6:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.SlotType", SlotType.values());
            case 7:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.Type", Type.values());
            case 8:
                return EnumsKt.createSimpleEnumSerializer("de.gartenia.player.api.UserType", UserType.values());
            case 9:
                ProvidableCompositionLocal it = LocalSavedStateRegistryOwnerKt.a;
                // Kind 9 produces no value: it throws IllegalStateException reporting that the
                // LocalSavedStateRegistryOwner composition local is absent.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 10:
                // A new channel per call means no two callers share a buffer.
                return new ByteChannel(false, 1, null);
            default:
                HttpRequestBuilder.Companion companion = HttpRequestBuilder.Companion;
                // The fallback map is mutable and keeps keys in insertion order.
                return new LinkedHashMap();
        }
    }
}
