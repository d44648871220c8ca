package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Class to encapsulate non-liner ads */
final class NonLinearAds {
    private final Map<String, TrackingReport> mTrackingMap;
    private final List<NonLinearCreative> mNonLinearCreatives;

    /**
     * Constructor
     */
    public NonLinearAds() {
        // Immutable empty collections keep every accessor and loop safe for an ad block with no
        // non-linears.
        mTrackingMap = Collections.emptyMap();
        mNonLinearCreatives = Collections.emptyList();
    }

    /**
     * NonLinear Ads constructor.
     *
     * @param trackingMap the mapping from event name to tracking report.
     * @param nonLinears the list of NonLinear Creative objects.
     */
    public NonLinearAds(
            Map<String, TrackingReport> trackingMap,
            List<NonLinearCreative> nonLinears) {
        mTrackingMap = trackingMap != null ? trackingMap : Collections.emptyMap();
        // The unmodifiable view still reflects later changes the caller makes to the list passed
        // in.
        mNonLinearCreatives = nonLinears != null ? Collections.unmodifiableList(nonLinears) : Collections.emptyList();
    }

    /**
     * Returns the list of NonLinear creatives.
     *
     * @return the list of NonLinear creatives.
     */
    @NonNull
    @SuppressWarnings("unused")
    public List<NonLinearCreative> getNonLinearCreatives() {
        return Collections.unmodifiableList(mNonLinearCreatives);
    }
    
    /**
     * Returns NonLinearCreatives filtered by resource type.
     *
     * @param resourceType the resource type to filter by.
     * @return the filtered List of NonLinear creatives.
     */
    @NonNull
    public ArrayList<NonLinearCreative> getNonLinearCreatives(Resource.ResourceType resourceType) {
        // A new mutable list is returned on each call. Creatives without a resource of the
        // requested type are left out.
        final ArrayList<NonLinearCreative> filteredCreatives = new ArrayList<>();
        for (NonLinearCreative nonLinear: mNonLinearCreatives) {
            if (nonLinear.getResource(resourceType) != null) {
                filteredCreatives.add(nonLinear);
            }
        }
        return filteredCreatives;
    }

    /**
     * Static accessor for the private method prefetchCreatives.
     *
     * @param nonLinearAds the NonLinearAds instance.
     * @param timeoutMs the timeout in milliseconds passed on to each creative's prefetch
     */
    public static void runPrefetch(NonLinearAds nonLinearAds, int timeoutMs) {
        // nonLinearAds must not be null.
        nonLinearAds.prefetchCreatives(timeoutMs);
    }

    /**
     * Method to check if all the non-linears are inactive
     * @return True if all non-linears are inactive; false otherwise.
     */
    private boolean allNonLinearsAreInactive() {
        // With no creatives this returns true, so getTrackingReport() then always returns null.
        for (NonLinearCreative nonLinear: mNonLinearCreatives) {
            if (nonLinear.isVisible()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Prefetch the creative resources.
     *
     * @param timeoutMs the timeout in milliseconds passed on to each creative's prefetch
     */
    private void prefetchCreatives(int timeoutMs) {
        for (NonLinearCreative nonLinear: mNonLinearCreatives) {
            nonLinear.prefetchResources(timeoutMs);
        }
    }

    /**
     * Method to determine whether the NonlinearCreatives element contains the supplied
     * creative.
     *
     * @param creative the Creative object to check.
     * @return boolean flag indicating whether the NonlinearCreatives element contains
     *         the supplied creative.
     */
    public boolean containsCreative(Creative creative) {
        return mNonLinearCreatives.contains(creative);
    }

    /**
     * Get the tracking map.
     *
     * @return the map of tracking events mapped to tracking reports.
     */
    @NonNull
    @SuppressWarnings("unused")
    public Map<String, TrackingReport> getTrackingMap() {
        return mTrackingMap;
    }

    /**
     * Get the tracking report corresponding to the specified event.
     *
     * @param event the tracking event to find.
     * @return the tracking report corresponding to the event, or null if not found
     *         or if no non-linear is visible.
     */
    @Nullable
    public TrackingReport getTrackingReport(String event) {
        // Ad-level tracking reports are handed out only while at least one non-linear is visible.
        if (allNonLinearsAreInactive()) {
            return null;
        }
        return mTrackingMap != null ? mTrackingMap.get(event) : null;
    }

    /**
     * Assign the tracking map to each NonLinear creative after parsing.
     */
    public void postParse() {
        // Every creative receives the same map instance, replacing the empty map each creative
        // starts with.
        for (NonLinearCreative nonLinear: mNonLinearCreatives) {
            nonLinear.setTrackingReports(mTrackingMap);
        }
    }

    /**
     * Method to prefetch the creative resources on a background thread.
     *
     * @param timeoutMs the timeout in milliseconds passed on to each creative's prefetch
     */
    public void prefetchResources(int timeoutMs) {
        // A new single-thread scheduler is used per call and the method returns at once.
        // shutdown() does not cancel the zero-delay task already scheduled, and the thread ends
        // after it runs.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(new AdsTask(this, timeoutMs, 1), 0, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }
    
    /**
     * Serialise this object as an indented string.
     *
     * @return the object data as an indented String.
     */
    @NonNull
    @Override
    public String toString() {
        // Returns an empty string when there are no creatives, even if tracking events exist.
        if (!mNonLinearCreatives.isEmpty()) {
            final StringBuilder stringBuf = new StringBuilder();
            stringBuf.insert(0, "\n--- NonLinear Ads:");

            // Serialize tracking event sources
            if (mTrackingMap.size() > 0) {
                stringBuf.append("\n  ** Tracking events - ");
                for (final Map.Entry<String, TrackingReport> trackEntry : mTrackingMap.entrySet()) {
                    stringBuf.append(CustomStringBuilder.toIndentedString("\n " + trackEntry.toString()));
                }
            }

            for (NonLinearCreative nonlinear: mNonLinearCreatives) {
                stringBuf.append(CustomStringBuilder.toIndentedString(nonlinear));
            }
            return stringBuf.toString();
        }
        else {
            return "";
        }
    }
}
