// Stand-in for the IAB Open Measurement SDK (OM SDK, partner build "smartcliptv"), not served by the registry:
// the type of creative a session measures.
package com.iab.omid.library.smartcliptv.adsession;

public enum CreativeType { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
