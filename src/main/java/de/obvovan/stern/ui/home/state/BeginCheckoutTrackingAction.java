/*
 * Wraps a begin-checkout analytics event as a no-argument Kotlin callback. The constructor
 * captures the tracker and product details, and each invoke turns them into
 * BeginCheckoutTrackingParams for the tracker.
 */
package de.obvovan.stern.ui.home.state;

import de.selleza.analytics.AnalyticsTracker;
import de.selleza.analytics.data.BeginCheckoutTrackingParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BeginCheckoutTrackingAction implements Function0<Unit> {
   public BeginCheckoutTrackingAction(AnalyticsTracker tracker, String productId, String productName, String currencyCode, double value, Double couponValue) {
      this.tracker = tracker;
      this.productId = productId;
      this.productName = productName;
      this.currencyCode = currencyCode;
      this.value = value;
      this.couponValue = couponValue;
   }

   @Override
   public final Unit invoke() {
      AnalyticsTracker tracker = this.tracker;
      // When the tracker is null, invoke does nothing and the event is dropped, but Unit is still
      // returned.
      if (tracker != null) {
         tracker.trackBeginCheckout(new BeginCheckoutTrackingParams(productId, productName, currencyCode, value, couponValue));
      }

      return Unit.INSTANCE;
   }

   public final AnalyticsTracker tracker;
   public final String productId;
   public final String productName;
   public final String currencyCode;
   public final double value;
   /**
    * Unlike the primitive value, couponValue is boxed, may be null, and is passed on unchanged.
    */
   public final Double couponValue;
}
