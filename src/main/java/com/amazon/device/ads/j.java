/*
 * Relays an interstitial event to the controller's listener p with its view n: code 0 reports
 * leaving the application, and any other code reports a click.
 */
package com.amazon.device.ads;

public final class j implements Runnable
{
  public final int a;
  public final DTBAdMRAIDInterstitialController b;

  public j(DTBAdMRAIDInterstitialController controller, int taskType)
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
        DTBAdMRAIDInterstitialController controller = this.b;
        controller.p.onAdLeftApplication(controller.n);
        return;
      default:
        DTBAdMRAIDInterstitialController interstitialController = this.b;
        interstitialController.p.onAdClicked(interstitialController.n);
    }
  }
}
