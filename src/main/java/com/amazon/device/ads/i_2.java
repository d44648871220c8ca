/*
 * Touch listener chosen by code: 0 closes MRAID through script and removes the touched view, 1
 * asks the expanded controller to close, and the default detects a short tap on the ad view and
 * calls r() at most once a second.
 */
package com.amazon.device.ads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

public final class i_2 implements View.OnTouchListener
{
  public final int a;
  public final Object b;

  public i_2(Object target, int taskType)
  {
    this.a = taskType;
    this.b = target;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    switch (a)
    {
      case 0:
        int i = DTBAdMRAIDController.o;
        DTBAdMRAIDController adMRAIDController = (DTBAdMRAIDController) b;
        adMRAIDController.getClass();
        // Action 0 is ACTION_DOWN, so the close happens as soon as the finger touches.
        if (motionEvent.getAction() == 0)
        {
          adMRAIDController.g("window.mraid.close();");
          ((ViewGroup) view.getParent()).removeView(view);
          adMRAIDController.b = null;
        }
        // Every event is consumed, not only the down.
        return true;
      case 1:
        int j = DTBAdMRAIDExpandedController.q;
        DTBAdMRAIDExpandedController expandedController = (DTBAdMRAIDExpandedController) b;
        expandedController.getClass();
        boolean flag = false;
        if (motionEvent.getAction() == 0)
        {
          expandedController.c();
          flag = true;
        }
        // Only the down is consumed; other events pass on.
        return flag;
      default:
        String str = DTBAdView.BID_HTML;
        DTBAdView dtbAdView = (DTBAdView) b;
        dtbAdView.getClass();
        int action = motionEvent.getAction();
        long now = new Date().getTime();
        // i holds the down time. An up counts as a tap when it comes less than 500 ms after the
        // down and at least 1000 ms after the last accepted tap j. E.g. down at 0, up at 300 and
        // last tap at -2000 calls r() and sets j to 300.
        if (action != 0)
        {
          if (action != 1)
          {
            // Moves and cancels reset i, so a later up sees a huge gap and is not a tap.
            dtbAdView.i = 0L;
          }
          else if (now - dtbAdView.j >= 1000L)
          {
            if (now - dtbAdView.i < 500L)
            {
              dtbAdView.j = now;
              dtbAdView.a.r();
            }
            dtbAdView.i = 0L;
          }
        }
        else
        {
          dtbAdView.i = now;
        }
        // Returns false so the view still gets its normal touch handling.
        return false;
    }
  }
}
