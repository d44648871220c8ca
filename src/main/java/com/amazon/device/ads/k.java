/*
 * Runs one step of a DTBAdRequest: code 0 performs the ad call c() with logging and swallows any
 * exception, and any other code calls d().
 */
package com.amazon.device.ads;

public final class k implements Runnable
{
  public final int a;
  public final DTBAdRequest b;

  public k(DTBAdRequest request, int taskType)
  {
    this.a = taskType;
    this.b = request;
  }

  @Override
  public final void run()
  {
    switch (a)
    {
      case 0:
        DTBAdRequest request = this.b;
        request.getClass();
        DtbLog.h("Fetching DTB ad.");
        try
        {
          request.c();
          DtbLog.a("DTB Ad call is complete");
        }
        catch (Exception e)
        {
          // Only a generic message is logged; the exception's details are dropped.
          DtbLog.e("DTBAdRequest", "Unknown exception in DTB ad call process.");
        }
        return;
      default:
        this.b.d();
    }
  }
}
