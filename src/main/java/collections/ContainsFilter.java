/*
 * Turns a collection membership test into a Kotlin Function1 that returns a Boolean and can serve
 * as a filter predicate. Variant 0 answers whether the value is absent; every other variant
 * answers whether it is present.
 */
package collections;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class ContainsFilter implements Function1 {
    public final int variant;
    public final Collection collection;

    public ContainsFilter(Collection collection, int variant) {
        this.variant = variant;
        this.collection = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // For a collection holding "a" and "b", invoke("a") yields false under variant 0 and true
        // under 1, 2 or any other value. A null element goes straight to contains, so the
        // collection's own null handling decides the result.
        Collection collection = this.collection;
        switch (variant) {
            case 0: {
                int stable = AbstractPersistentList.$stable;
                return Boolean.valueOf(!collection.contains(obj));
            }
            case 1: {
                int stable = AbstractPersistentList.$stable;
                return Boolean.valueOf(collection.contains(obj));
            }
            case 2: {
                int stable = PersistentVectorBuilder.$stable;
                return Boolean.valueOf(collection.contains(obj));
            }
            default:
                return Boolean.valueOf(collection.contains(obj));
        }
    }
}
