package com.velnodex.admanagement;

/**
 * Ad breaks whose ad tag could not be resolved (a partial VMAP placeholder that stays empty).
 */
public class UnresolvedBreakErrors extends SessionErrors<UnresolvedBreakErrors.Error>
{
    public static class Error extends SessionErrors.Error
    {
        @Override
        public String toJsonString()
        {
            return "{\"utcTimestamp\":\"" + getUtcTimestamp() + "\",\"error\":\"Unresolved ad break\"}";
        }
    }
}
