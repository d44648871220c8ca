/*
 * Acts on a controller's ad view: code 0 loads about:blank to blank the page, and any other code
 * hides the view with GONE (8) if it exists.
 */
package com.amazon.device.ads;

import android.view.View;

public final class h implements Runnable
{
  public final int a;
  public final DTBAdMRAIDController b;

  public h(DTBAdMRAIDController controller, int taskType)
  {
    this.a = taskType;
    this.b = controller;
  }

  @Override
  public final void run()
  {
    switch (a)
    {
      case 0:
        b.n.loadUrl("about:blank");
        return;
      default:
        View adView = b.n;
        if (adView != null)
        {
          adView.setVisibility(8);
        }
    }
  }
}
