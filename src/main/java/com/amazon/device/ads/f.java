/*
 * Runs one deferred task chosen by the integer code given at construction, casting the target and
 * payload to whatever that task needs. Code 0 expands an MRAID banner, either by opening a new
 * activity when a url is given or by moving the ad view into a full-window background view and
 * animating it. Code 1 forwards a click, 2 runs a JavaScript string in the controller's view, 3
 * closes an interstitial and finishes its activity, and 4 delivers an ad request's result to its
 * callback and may send an SDK-wrapping alert. Any other code files one lost-bid report per bid
 * wrapper.
 */
package com.amazon.device.ads;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public final class f implements Runnable
{
  /**
   * Task selector: 0 to 4 pick a case in run, and any other value falls to the lost-bid reporting.
   */
  public final int a;

  /**
   * Target and payload are cast differently by each case, so a pair that does not match the code
   * fails with ClassCastException when run.
   */
  public final Object b;
  public final Object c;

  public f(int taskType, Object target, Object payload)
  {
    this.a = taskType;
    this.b = target;
    this.c = payload;
  }

  @Override
  public final void run()
  {
    DTBAdMRAIDBannerController controller;
    switch (this.a)
    {
      case 0:
        AtomicInteger atomicInteger = DTBAdMRAIDBannerController.B;
        controller = (DTBAdMRAIDBannerController) this.b;
        controller.getClass();
        final Map<String, Object> map = (Map<String, Object>) this.c;
        // A non-null url means a two-part expand, where the content opens in a new DTBAdActivity
        // instead of expanding the existing view in place.
        if ((String) map.get("url") != null)
        {
          String url = (String) map.get("url");
          Activity activity = DTBAdUtil.c(controller.n);
          Intent launchIntent = new Intent(activity, DTBAdActivity.class);
          if (url != null)
          {
            launchIntent.putExtra("url", url);
          }
          launchIntent.putExtra("ad_state", "expanded");
          launchIntent.putExtra("cntrl_index", controller.y);
          launchIntent.putExtra("two_part_expand", true);
          if (map.get("orientation") != null)
          {
            launchIntent.putExtra("orientation", (Serializable) map.get("orientation"));
          }
          activity.startActivity(launchIntent);
          controller.d("expand");
          controller.H(MraidStateType.EXPANDED);
          // Held weakly, so this static list does not by itself keep the controller alive.
          DTBAdMRAIDBannerController.C.add(new WeakReference(controller));
          return;
        }
        controller.n.getX();
        controller.n.getY();
        // One-part expand from here on: the existing ad view is moved into the root view and grown
        // there.
        ViewGroup rootView = DTBAdUtil.getRootView(controller.n);
        if (rootView == null)
        {
          controller.l("expand", "rootview doesn't exist in one part expand");
          controller.d("expand");
          return;
        }
        int[] iArr = new int[2];
        controller.n.getLocationInWindow(iArr);
        // The parent is kept in q, and the view is removed from it because Android lets a view
        // have only one parent before it is added under the background view.
        controller.q = (ViewGroup) controller.n.getParent();
        controller.n.getClass();
        controller.q.removeView(controller.n);
        int[] iArr2 = new int[2];
        rootView.getLocationInWindow(iArr2);
        int height = rootView.getHeight();
        int width = rootView.getWidth();
        // Position relative to the root, e.g. ad at window (40, 300) and root at (0, 80) gives
        // left 40, top 220.
        int left = iArr[0] - iArr2[0];
        int top = iArr[1] - iArr2[1];
        int width2 = controller.n.getWidth();
        int height2 = controller.n.getHeight();
        // z holds the starting rectangle of the expand animation.
        controller.z = new DTBAdMRAIDBannerController.AnimationPoint(left, top, width2, height2);
        // The expanded size defaults to the whole root; a positive position width or height is
        // taken in dp and converted to device pixels, while zero or negative values are ignored.
        int expandedWidth = width;
        boolean pop = false;
        if (map.containsKey("position") && map.get("position") instanceof Map)
        {
          Map map2 = (Map) map.get("position");
          if (map2.containsKey("width"))
          {
            int intValue = (Integer) map2.get("width");
            if (intValue > 0)
            {
              expandedWidth = DTBAdUtil.sizeToDevicePixels(intValue);
            }
          }
          if (map2.containsKey("height"))
          {
            int intValue2 = (Integer) map2.get("height");
            if (intValue2 > 0)
            {
              height = DTBAdUtil.sizeToDevicePixels(intValue2);
            }
          }
          if (map2.containsKey("useCustomClose"))
          {
            // useCustomClose is passed on to the update listener as pop.
            pop = (Boolean) map2.get("useCustomClose");
          }
        }
        Context context2 = controller.n.getContext();
        DTBAdMRAIDBannerController.BackgroundView view = new DTBAdMRAIDBannerController.BackgroundView(context2);
        view.setOrientation(1);
        controller.r = view;
        view.setBackgroundColor(0);
        // -1, -1 is MATCH_PARENT, so the transparent background view covers the whole root.
        rootView.addView(view, -1, -1);
        int width3 = controller.n.getWidth();
        int height3 = controller.n.getHeight();
        // The margins and the X/Y set below keep the ad at its old on-screen spot, so it does not
        // jump before the animation starts.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width3, height3);
        DTBAdMRAIDBannerController.AnimationPoint animationPoint = controller.z;
        layoutParams.leftMargin = animationPoint.a;
        layoutParams.topMargin = animationPoint.b;
        rootView.bringChildToFront(view);
        view.addView(controller.n, layoutParams);
        controller.n.setX(controller.z.a);
        controller.n.setY(controller.z.b);
        // A is the target rectangle, at the root's origin with the expanded size.
        controller.A = new DTBAdMRAIDBannerController.AnimationPoint(0, 0, expandedWidth, height);
        float width5 = DTBAdUtil.pixelsToDeviceIndependenPixels(expandedWidth);
        float height5 = DTBAdUtil.pixelsToDeviceIndependenPixels(height);
        // When controller.a is set, the expanded size in dp and the current screen location are
        // reported through G.
        if (controller.a)
        {
          int[] location = new int[2];
          controller.n.getLocationOnScreen(location);
          controller.G(width5, location[0], height5, location[1]);
        }
        // ObjectAnimator drives the controller's animationProgress property from 0 to 1 over 500
        // ms; the listener gets the root width, not expandedWidth, together with pop.
        controller.s = ObjectAnimator.ofFloat(controller, "animationProgress", new float[]{0.0f, 1.0f});
        controller.s.addUpdateListener(new c_2(controller, width, pop));
        controller.s.setDuration(500L);
        controller.s.start();
        return;
      case 1:
        controller = (DTBAdMRAIDBannerController) this.b;
        controller.p.onAdClicked((View) this.c);
        return;
      case 2:
        // When the controller no longer has a view, the script is dropped without error.
        DTBAdView view2 = ((DTBAdMRAIDController) this.b).n;
        if (view2 != null)
        {
          final String str = (String) this.c;
          view2.evaluateJavascript(str, new DTBAdMRAIDController$1(str));
        }
        return;
      case 3:
        int ignored = DTBAdMRAIDInterstitialController.s;
        DTBAdMRAIDInterstitialController interstitialController = (DTBAdMRAIDInterstitialController) this.b;
        WebView webView = interstitialController.n;
        if (webView != null)
        {
          // The web view client is detached before the close is reported.
          webView.setWebViewClient(null);
          DTBAdListener adListener = interstitialController.p;
          if (adListener != null)
          {
            adListener.onAdClosed(interstitialController.n);
            // The interstitial leaves the static map e only when a listener exists and the id is
            // non-empty.
            if (!DtbCommonUtils.isNullOrEmpty(interstitialController.n.getDtbAdInterstitialId()))
            {
              DTBAdInterstitial.e.remove(interstitialController.n.getDtbAdInterstitialId());
            }
          }
          DTBAdView adView = interstitialController.n;
          // These steps unlink the view and its controller from each other in both directions.
          adView.removeJavascriptInterface("amzn_bridge");
          DTBAdMRAIDController mraidController = adView.a;
          mraidController.n = null;
          mraidController.h = null;
          adView.a = null;
        }
        ((DTBInterstitialActivity) this.c).finish();
        return;
      case 4:
        DTBAdRequest request = (DTBAdRequest) this.b;
        DtbMetrics metrics = (DtbMetrics) this.c;
        if (request.e_2 != null)
        {
          // Success needs an error object whose code is NO_ERROR; a null g goes to onFailure with
          // null.
          if (request.g != null && request.g.getCode() == AdError.ErrorCode.NO_ERROR)
          {
            DtbLog.a("Invoking onSuccess() callback for pricepoints: [" + request.c.getDefaultPricePoints() + "]");
            request.e_2.onSuccess(request.c);
            DtbLog.a("Performing SDK wrapping detection. Will submit a report if needed.");
            DtbSharedPreferences.c().getClass();
            Long lastPing = (Long) DtbSharedPreferences.e(Long.class, "sdk-wrapper-ping");
            long now = new Date().getTime();
            boolean eligible = true;
            // Detection is eligible when no ping is stored or the last one is over 604800000 ms
            // (seven days) old, e.g. a ping three days ago blocks it.
            if (lastPing != null)
            {
              if (now - lastPing.longValue() <= 604800000L)
              {
                eligible = false;
              }
            }
            if (eligible)
            {
              // The timestamp is saved before detection runs, so detection runs at most once per
              // week even when no report results.
              DtbSharedPreferences.h(now, "sdk-wrapper-ping");
            }
            if (eligible)
            {
              // Wrapping detection section
              DTBAdRequest.WrapperReport report = null;
              Context ctx = AdRegistration.f.getApplicationContext();
              String classPackge = null;
              try
              {
                // If the callback class has no package, the exception is swallowed and no report
                // is made.
                classPackge = request.e_2.getClass().getPackage().getName();
              }
              catch (Exception e)
              {
                // Callback package unavailable; no report is made
              }
              if (classPackge != null)
              {
                String packageName = ctx.getApplicationInfo().packageName;
                StringTokenizer classPath = new StringTokenizer(classPackge, ".");
                StringTokenizer appPath = new StringTokenizer(packageName, ".");
                // Only the first two dot-separated segments are compared; e.g. callback in
                // com.example.ads and app com.example.app match, but org.other.x does not. Fewer
                // than two segments on either side always gives a report.
                if (classPath.countTokens() < 2 || appPath.countTokens() < 2)
                {
                  report = new DTBAdRequest.WrapperReport();
                  report.b = packageName;
                  report.a = classPackge;
                }
                else
                {
                  for (int i = 0; i < 2; i++)
                  {
                    String classes = classPath.nextToken();
                    String app = appPath.nextToken();
                    if (!classes.equals(app))
                    {
                      report = new DTBAdRequest.WrapperReport();
                      report.b = packageName;
                      report.a = classPackge;
                      break;
                    }
                  }
                }
              }
              if (report != null)
              {
                // Sample rate is a percentage from config (default 5), so 5 becomes 0.05 and about
                // one in twenty reports is sent.
                double INITIAL_SAMPLE_RATE = DTBMetricsConfiguration.getClientConfigVal("wrapping_pixel", 5, "sample_rates") / 100.0F;
                if (Math.random() <= INITIAL_SAMPLE_RATE)
                {
                  String METRICS_ALERT_NAME = "alert_sdk_wrapping_v2";
                  Map<Object, Object> attributes = new HashMap<Object, Object>();
                  attributes.put("expected_package", report.b);
                  attributes.put("wrapper_package", report.a);
                  String c = metrics.c;
                  // A scheme is added so URI can parse a host, e.g. "host.example/x" yields host
                  // "host.example"; a parse failure leaves the domain null.
                  if (!c.startsWith("https://") && !c.startsWith("http://"))
                  {
                    c = "https://" + c;
                  }
                  String domain;
                  try
                  {
                    URI uri = new URI(c);
                    domain = (uri.getHost());
                  }
                  catch (Exception e)
                  {
                    DtbLog.d(String.format("The url %s that is passed for parsing is invalid. Please check the URL", c));
                    domain = null;
                  }
                  DTBMetricsProcessor processor = DTBMetricsProcessor.d;
                  DTBMetricReport.BidWrapper wrapper = new DTBMetricReport.BidWrapper(null, domain);
                  processor.getClass();
                  DTBMetricReport report2 = new DTBMetricReport();
                  report2.b = -1;
                  report2.a(METRICS_ALERT_NAME);
                  try
                  {
                    Iterator<Object> iterator = attributes.keySet().iterator();
                    while (iterator.hasNext())
                    {
                      String key = (String) iterator.next();
                      Object value = attributes.get(key);
                      // Only String, Integer, Long and Boolean values are copied; any other type
                      // is skipped.
                      if (value instanceof String)
                      {
                        report2.d.put(key, (String) value);
                      }
                      else if (value instanceof Integer)
                      {
                        report2.d.put(key, (Integer) value);
                      }
                      else if (value instanceof Long)
                      {
                        report2.d.put(key, (Long) value);
                      }
                      else if (value instanceof Boolean)
                      {
                        report2.d.put(key, (Boolean) value);
                      }
                    }
                  }
                  catch (JSONException e)
                  {
                    DtbLog.e("DTBMetricReport", "Invalid JSON conversion:" + e.getMessage());
                  }
                  report2.c = wrapper;
                  // The same a-then-b sequence on the processor is used for the lost-bid reports
                  // below.
                  processor.a(report2);
                  processor.b();
                }
              }
            }
          }
          else
          {
            // The logged text is "null" when the request has no error object.
            DtbLog.a("Invoking onFailure() callback with errorCode: " + (request.g != null ? request.g.getCode() + "[" + request.g.getMessage() + "]" : "null"));
            request.e_2.onFailure(request.g);
          }
          return;
        }
        // Without a callback the result is only logged.
        DtbLog.d("No callback -DTBAdCallback- provided to loadAd() to handle success or failure.");
        return;
      default:
        DTBMetricsProcessor processor = DTBMetricsProcessor.d;
        ArrayList<DTBMetricReport.BidWrapper> wrappers = (ArrayList<DTBMetricReport.BidWrapper>) this.c;
        DTBMetricsProcessor instance = (DTBMetricsProcessor) this.b;
        instance.getClass();
        // One "lost_bid" report per wrapper is queued, and b is called once afterwards, even for
        // an empty list.
        for (DTBMetricReport.BidWrapper wrapper : wrappers)
        {
          DTBMetricReport report = new DTBMetricReport();
          report.b = -1;
          report.c = wrapper;
          report.a("lost_bid");
          instance.a(report);
        }
        instance.b();
        return;
    }
  }
}
