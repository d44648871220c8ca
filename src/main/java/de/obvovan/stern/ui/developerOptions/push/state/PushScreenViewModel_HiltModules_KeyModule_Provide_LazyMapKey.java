package de.obvovan.stern.ui.developerOptions.push.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PushScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Key set class key held as a name; must stay equal to PushScreenViewModel's fully qualified
  // name.
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel";
}
