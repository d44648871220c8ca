/*
 * Holds the arguments of one AppContent call so the Compose runtime can run it again when its
 * scope restarts; invoke passes the stored navigation controller, view model and view cache
 * factory back into AppContent with the Composer it receives.
 */
package de.obvovan.stern.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory;
import de.obvovan.stern.ui.state.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppContentLambda implements Function2 {
    public final int variant;
    public final NavHostController navController;
    public final MainViewModel viewModel;
    public final ViewCacheFactory viewCacheFactory;
    public final int changed;

    public AppContentLambda(NavHostController navController, MainViewModel viewModel, ViewCacheFactory viewCacheFactory, int changed, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.viewModel = viewModel;
        this.viewCacheFactory = viewCacheFactory;
        this.changed = changed;
    }

    // Every variant recomposes the same app content.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed flags come from construction and changedArg is ignored; ORing in 1 sets the
        // lowest bit, which forces recomposition, so a stored value of 0 reaches AppContent as
        // updateChangedFlags(1).
        AppContentKt.AppContent(this.navController, this.viewModel, this.viewCacheFactory, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
