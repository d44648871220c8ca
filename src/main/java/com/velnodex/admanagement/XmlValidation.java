package com.velnodex.admanagement;

/**
 * An object built from VAST/VMAP XML that can tell whether it holds what the specification requires.
 */
public interface XmlValidation
{
    boolean isValid();
}
