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
public final class PushScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Must equal PushScreenViewModel's fully qualified name; moving or renaming the class
  // requires changing this string.
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel";
}
