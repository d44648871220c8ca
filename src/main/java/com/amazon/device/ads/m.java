/*
 * Calls b() on the shared DtbDeviceRegistration instance.
 */
package com.amazon.device.ads;

public final class m implements Runnable
{
  @Override
  public final void run()
  {
    DtbDeviceRegistration register = DtbDeviceRegistration.b;
    register.b();
  }
}
