/*
 * Runs deferred steps for the MRAID banner controller, usually posted on a Handler by the
 * animation listeners. Kinds 0, 2 and 5 load about:blank into ad view n and then report "unload".
 * Kinds 1 and 3 call n.c(true). Kind 4 sets the visibility of layout b from flag c. Any other kind
 * notifies listener p.
 */
package com.amazon.device.ads;

import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

public final class DelayedActionRunnable implements Runnable {
	public final int kind;
	public final DTBAdMRAIDBannerController controller;

	public DelayedActionRunnable(DTBAdMRAIDBannerController controller, int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void run() {
		DTBAdMRAIDBannerController controller = this.controller;
		switch (kind) {
			case 0: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				controller.n.loadUrl("about:blank");
				controller.d("unload");
				break;
			}
			case 1: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				controller.n.c(true);
				break;
			}
			case 2: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				controller.n.loadUrl("about:blank");
				controller.d("unload");
				break;
			}
			case 3: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				controller.n.c(true);
				break;
			}
			// b must still be set when this runs. It becomes INVISIBLE when c is true and VISIBLE
			// otherwise.
			case 4: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				LinearLayout linearLayout = controller.b;
				linearLayout.setVisibility(controller.c ? View.INVISIBLE : View.VISIBLE);
				break;
			}
			case 5: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				controller.n.loadUrl("about:blank");
				controller.d("unload");
				break;
			}
			// The listener gets onAdOpen and then onAdLeftApplication, in that order, both for
			// view n.
			default: {
				AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
				DTBAdView dtbAdView = controller.n;
				DTBAdListener dtbAdListener = controller.p;
				dtbAdListener.onAdOpen(dtbAdView);
				dtbAdListener.onAdLeftApplication(controller.n);
			}
		}
	}
}
