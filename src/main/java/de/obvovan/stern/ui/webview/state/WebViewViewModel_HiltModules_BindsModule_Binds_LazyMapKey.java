package de.obvovan.stern.ui.webview.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Must match the view model's fully qualified name; renaming or moving the class breaks the key.
 */
@IdentifierNameString
@DaggerGenerated
public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Fully qualified name of the view model class, used as its key in the lazily keyed map.
     */
    public static String lazyClassKeyName = "de.obvovan.stern.ui.webview.state.WebViewViewModel";
}
