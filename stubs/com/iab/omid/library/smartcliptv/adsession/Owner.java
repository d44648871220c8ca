// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// who reports the events of a session.
package com.iab.omid.library.smartcliptv.adsession;

public enum Owner { NATIVE, JAVASCRIPT, NONE }
