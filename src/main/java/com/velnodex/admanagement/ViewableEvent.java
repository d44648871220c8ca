package com.velnodex.admanagement;

/**
 * The viewability outcome of an advert impression (VAST ViewableImpression).
 */
public enum ViewableEvent
{
    VIEWABLE,
    NOT_VIEWABLE,
    VIEW_UNDETERMINED
}
