/*
 * Produces kotlinx.serialization serializers on demand, chosen by lambdaId. Id 0 yields an enum
 * serializer for TrackableTab, ids 1 to 4 yield object serializers for the BottomScreens
 * singletons, and ids 5 to 7 plus every other value yield serializers for the ChildGraph
 * singletons. Each invoke builds a new serializer.
 */
package de.obvovan.stern.navigation;

import de.selleza.analytics.data.TrackableTab;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.ObjectSerializer;

public final class SerializerFactory implements Function0 {
    public final int lambdaId;

    public SerializerFactory(int i) {
        this.lambdaId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                BottomScreens.Companion companion = BottomScreens.Companion;
                // The serial name string is what ends up in encoded data, so renaming it breaks
                // decoding of values stored under the old name; values() fixes the set and order
                // of entries.
                return EnumsKt.createSimpleEnumSerializer("de.selleza.analytics.data.TrackableTab", TrackableTab.values());
            case 1:
                // An ObjectSerializer writes nothing but the object's serial name and always
                // decodes back to the same INSTANCE; the empty array means no class annotations
                // are attached.
                return new ObjectSerializer("de.obvovan.stern.navigation.BottomScreens.Content", BottomScreens.Content.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("de.obvovan.stern.navigation.BottomScreens.Discover", BottomScreens.Discover.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("de.obvovan.stern.navigation.BottomScreens.Home", BottomScreens.Home.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("de.obvovan.stern.navigation.BottomScreens.SternPlus", BottomScreens.SternPlus.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("de.obvovan.stern.navigation.ChildGraph.Content", ChildGraph.Content.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("de.obvovan.stern.navigation.ChildGraph.Discover", ChildGraph.Discover.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("de.obvovan.stern.navigation.ChildGraph.Home", ChildGraph.Home.INSTANCE, new Annotation[0]);
            // Covers id 8 and any id outside 0 to 7; an id of 42, for instance, also yields the
            // ChildGraph.SternPlus serializer.
            default:
                return new ObjectSerializer("de.obvovan.stern.navigation.ChildGraph.SternPlus", ChildGraph.SternPlus.INSTANCE, new Annotation[0]);
        }
    }
}
