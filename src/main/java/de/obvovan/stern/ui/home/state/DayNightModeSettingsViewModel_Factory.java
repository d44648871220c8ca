/*
 * Creates DayNightModeSettingsViewModel for Dagger from a single DayNightModeChanger provider. get
 * resolves the changer and passes it to newInstance, which calls the constructor. The empty
 * @ScopeMetadata leaves the binding unscoped, so each get yields a new view model.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.DayNightModeChanger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DayNightModeSettingsViewModel_Factory implements Factory<DayNightModeSettingsViewModel> {
  public final Provider<DayNightModeChanger> dayNightModeChangerProvider;

  public DayNightModeSettingsViewModel_Factory(
      Provider<DayNightModeChanger> dayNightModeChangerProvider) {
    this.dayNightModeChangerProvider = dayNightModeChangerProvider;
  }

  @Override
  public DayNightModeSettingsViewModel get() {
    // The changer is fetched from the provider on every call rather than cached in the factory.
    return newInstance(dayNightModeChangerProvider.get());
  }

  public static DayNightModeSettingsViewModel_Factory create(
      Provider<DayNightModeChanger> dayNightModeChangerProvider) {
    return new DayNightModeSettingsViewModel_Factory(dayNightModeChangerProvider);
  }

  public static DayNightModeSettingsViewModel newInstance(DayNightModeChanger dayNightModeChanger) {
    return new DayNightModeSettingsViewModel(dayNightModeChanger);
  }
}
