/*
 * Adapts PaywallViewModel_Factory to the PaywallViewModel.Factory interface: create forwards the
 * PaidBarrierVariant to the delegate's get, which adds the injected dependencies. The two static
 * methods each wrap a new adapter in an InstanceFactory and differ only in returning the javax or
 * the Dagger Provider type.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import de.obvovan.stern.functionality.content.PaidBarrierVariant;

import javax.inject.Provider;

@DaggerGenerated
public final class PaywallViewModel_Factory_Impl implements PaywallViewModel.Factory {
  public final PaywallViewModel_Factory delegateFactory;

  public PaywallViewModel_Factory_Impl(PaywallViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaywallViewModel create(PaidBarrierVariant paidBarrierVariant) {
    // Each call yields a separate view model, because the delegate's get calls newInstance every
    // time.
    return delegateFactory.get(paidBarrierVariant);
  }

  public static Provider<PaywallViewModel.Factory> create(PaywallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaywallViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PaywallViewModel.Factory> createFactoryProvider(
      PaywallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaywallViewModel_Factory_Impl(delegateFactory));
  }
}
