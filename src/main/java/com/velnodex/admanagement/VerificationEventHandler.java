package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * Signals the verification (OMID) events of an ad verification.
 */
public interface VerificationEventHandler
{
    void onVerificationEvent(@NonNull String event, int percentComplete);
}
