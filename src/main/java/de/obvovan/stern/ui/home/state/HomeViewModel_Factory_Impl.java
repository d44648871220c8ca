/*
 * Adapts HomeViewModel_Factory to the HomeViewModel.Factory interface: callers pass a
 * ContentDestination, and the delegate supplies the injected dependencies. Both static methods
 * wrap one new adapter in an InstanceFactory and differ only in returning the javax or the Dagger
 * Provider type.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import de.obvovan.stern.ui.common.navigation.ContentDestination;

import javax.inject.Provider;

@DaggerGenerated
public final class HomeViewModel_Factory_Impl implements HomeViewModel.Factory {
  public final HomeViewModel_Factory delegateFactory;

  public HomeViewModel_Factory_Impl(HomeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HomeViewModel create(ContentDestination contentDestination) {
    // Forwards the destination to the delegate's get; this class keeps no view model of its own.
    return delegateFactory.get(contentDestination);
  }

  public static Provider<HomeViewModel.Factory> create(HomeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new HomeViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<HomeViewModel.Factory> createFactoryProvider(
      HomeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new HomeViewModel_Factory_Impl(delegateFactory));
  }
}
