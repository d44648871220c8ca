/*
 * Marks, through Hilt's AggregatedRoot annotation, the named application class as a HiltAndroidApp
 * root whose bindings go into SingletonComponent; the empty class exists only to carry this
 * metadata for aggregation.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

@AggregatedRoot(
    root = "de.obvovan.stern.SternApp",
    originatingRoot = "de.obvovan.stern.SternApp",
    rootAnnotation = HiltAndroidApp.class,
    rootPackage = "de.obvovan.stern",
    rootSimpleNames = {"SternApp"},
    rootComponentPackage = "dagger.hilt.components",
    rootComponentSimpleNames = {"SingletonComponent"},
    originatingRootPackage = "de.obvovan.stern",
    originatingRootSimpleNames = {"SternApp"}
)
public class _de_obvovan_stern_SternApp {
}
