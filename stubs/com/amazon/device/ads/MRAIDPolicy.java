// Stand-in for Amazon Publisher Services (APS) SDK, not served by the registry: com.amazon.device.ads.MRAIDPolicy.
package com.amazon.device.ads;

public enum MRAIDPolicy { AUTO_DETECT, MOPUB, DFP, CUSTOM, NONE }
