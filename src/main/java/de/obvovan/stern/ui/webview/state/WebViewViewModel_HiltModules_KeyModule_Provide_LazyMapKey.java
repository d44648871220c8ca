/*
 * Keeps the WebViewViewModel class name as the string key for the KeyModule map entry, so the
 * class need not be loaded to build the key.
 */
package de.obvovan.stern.ui.webview.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.webview.state.WebViewViewModel";
}
