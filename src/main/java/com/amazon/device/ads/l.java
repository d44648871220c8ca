/*
 * Runs one of five background chores chosen by code: pruning old bid records, downloading and
 * saving the client config, submitting queued metrics, setting the interstitial close button's
 * visibility, or calling the metrics processor's c().
 */
package com.amazon.device.ads;

import app.koin.helpers.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;

public final class l implements Runnable
{
  public final int a;
  public final Object b_3;

  public l(Object target, int taskType)
  {
    this.a = taskType;
    this.b_3 = target;
  }

  @Override
  public final void run()
  {
    switch (a)
    {
      case 0:
        DTBBidInspector inspector = ((DTBBidInspector$1) b_3).a;
        DTBBidInspector bidInspector = DTBBidInspector.b;
        // The count and the removals happen under the inspector's lock, so no other code that
        // locks on it can change the list between them.
        synchronized (inspector)
        {
          long now = new Date().getTime();
          // Counts leading entries older than 480000 ms (eight minutes) and stops at the first
          // newer one, then removes that many from the front, e.g. ages 10, 9 and 2 minutes give a
          // limit of 2.
          Iterator<DTBBidInspector.BidDescriptor> iterator = inspector.a.iterator();
          int limit = 0;
          while (iterator.hasNext())
          {
            if (now - ((DTBBidInspector.BidDescriptor) iterator.next()).b <= 480000L)
            {
              break;
            }
            limit++;
          }
          for (int i = 0; i < limit; i++)
          {
            inspector.a.remove(0);
          }
        }
        return;
      case 1:
        DTBMetricsConfiguration config = (DTBMetricsConfiguration) b_3;
        config.getClass();
        try
        {
          String url = "c.amazon-adsystem.com/" + "aps_mobile_client_config.json";
          DtbHttpClient client = new DtbHttpClient(url);
          client.e = DtbDebugProperties.d();
          client.b();
          if (client.d == 200)
          {
            String payload = client.g;
            File filesDir = AdRegistration.f.getFilesDir();
            // The payload goes to a temp file first, so the config path is replaced only by a
            // fully written file; a failed rename is only logged, and c() still runs.
            File temp = File.createTempFile("temp", "json", filesDir);
            Writer writer = new FileWriter(temp);
            writer.write(payload);
            writer.close();
            File target = new File(filesDir.getAbsolutePath() + "/config/aps_mobile_client_config.json");
            if (target.exists())
            {
              target.delete();
            }
            if (!temp.renameTo(target))
            {
              DtbLog.d("Rename failed");
            }
            config.c();
            return;
          }
          // A non-200 response throws, which the catch below logs, so the stored config stays as
          // it was.
          throw new RuntimeException("resource aps_mobile_client_config.json not available");
        }
        catch (Exception e)
        {
          DtbLog.d("Error loading configuration:" + e.toString());
          return;
        }
      case 2:
        DtbMetrics.Submitter sharedSubmitter = DtbMetrics.Submitter.b;
        DtbMetrics.Submitter submitter = (DtbMetrics.Submitter) b_3;
        submitter.getClass();
        DtbLog.a("Starting metrics submission..");
        int index = 0;
        Iterator<DtbMetrics> iterator = submitter.a.iterator();
        // Metrics are sent in queue order: entries with no URL and sent entries are removed, and
        // the first failure stops the loop, e.g. with three queued and the second failing, the
        // second and third stay queued.
        while (iterator.hasNext())
        {
          DtbMetrics metrics = iterator.next();
          int number = index + 1;
          DtbLog.a(CommonUtils.appendIntToString(number, "Starting metrics submission - Sequence "));
          if (metrics.c == null)
          {
            iterator.remove();
            DtbLog.a("No metric url found- Sequence " + number + ", skipping..");
            index = number;
            continue;
          }
          // The metrics object's string form, passed through f, is appended to its base URL.
          String metricUrl = metrics.c + DtbCommonUtils.f(metrics.toString());
          DtbLog.a(CommonUtils.concat2("Metrics URL:", metricUrl));
          try
          {
            DtbHttpClient client2 = new DtbHttpClient(metricUrl);
            client2.e = DtbDebugProperties.d();
            client2.b();
            if (client2.d == 200)
            {
              DtbLog.a("Metrics submitted- Sequence " + number);
              iterator.remove();
              index = number;
              continue;
            }
            else
            {
              DtbLog.a("Metrics submission failed- Sequence " + number + ", response invalid");
            }
          }
          catch (Exception e)
          {
            DtbLog.a(androidx.appcompat.widget.b.r(number, "Metrics submission failed- Sequence ", ", encountered error:") + e.toString());
          }
          break;
        }
        DtbLog.a("Metrics submission thread complete.");
        return;
      case 3:
        DTBInterstitialActivity interstitialActivity = (DTBInterstitialActivity) b_3;
        // The close button is INVISIBLE (4) when custom close is used, and VISIBLE (0) otherwise.
        interstitialActivity.b.setVisibility(interstitialActivity.getUseCustomClose() ? 4 : 0);
        return;
      default:
        DTBMetricsProcessor processor = DTBMetricsProcessor.d;
        ((DTBMetricsProcessor) b_3).c();
    }
  }
}
