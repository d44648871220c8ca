/*
 * Carries ConsentManager's per-purpose consent flags, posted as an unmodifiable view after each
 * update.
 */
package io.ixvalor.androidads.events

import io.ixvalor.androidads.consent.Purpose

data class PurposeMapEvent (
    val purposeMap: Map<Purpose, Boolean>,
)
