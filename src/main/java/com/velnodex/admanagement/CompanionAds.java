package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the companion creatives of an advert together with the
 * required attribute specifier.
 */
final class CompanionAds {

    private final String                   mRequired;
    private final List<CompanionCreative>  mCompanions;

    /**
     * No argument constructor
     */
    public CompanionAds() {
        mRequired   = null;
        // An empty list lets loops, contains and toString run without null checks.
        mCompanions = Collections.emptyList();
    }

    public CompanionAds(String required, List<CompanionCreative> companions) {

        mRequired       = required;
        if (companions==null) {
            mCompanions = Collections.emptyList();
        } else {
            // Wraps the caller's list without copying it, so later changes by the caller show
            // through.
            mCompanions = Collections.unmodifiableList(companions);
        }
    }

    /**
     * Method to retrieve list of all companions
     * @return All companion creative objects associated this advert
     */
    public List<CompanionCreative> getCompanions() {
        return Collections.unmodifiableList(mCompanions);
    }

    /**
     * Accessor method to retrieve list of companion ads objects for the supplied
     * resource type. For UNKNOWN, companions without any resource are selected too.
     */
    public List<CompanionCreative> getCompanions(Resource.ResourceType type) {

        List<CompanionCreative> selected = new ArrayList<CompanionCreative>();
        for (CompanionCreative companion : mCompanions) {
            // A companion with no resources at all is returned only when UNKNOWN is requested.
            if (companion.getResource(type)!=null || (type==Resource.ResourceType.UNKNOWN && companion.getResources().isEmpty())) {
                selected.add(companion);
            }
        }

        return selected;
    }

    /**
     * Package private API to check if this instance contains the specified creative
     * @param creative the Creative instance to search for
     * @return true if this object contains the given creative
     */
    public boolean containsCreative(Creative creative) {
        return mCompanions.contains(creative);
    }

    /**
     * Accessor method to retrieve the required attribute specifier.
     */
    public String getRequired() {
        return mRequired;
    }

    /**
     * Pre-fetches all companion resources on a background thread.
     */
    public void prefetchResources(int timeout) {

        // Each call creates its own thread and returns without waiting. Shutting down straight
        // after scheduling still lets the zero-delay task run, and then the thread ends.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(() -> prefetchCreatives(timeout), 0, TimeUnit.MILLISECONDS);
        worker.shutdown();
    }

    /**
     * Pre-fetch companion resources
     * @param timeout time out in ms
     */
    /**
     * Prefetches the resources of the companions (run by an AdsTask of kind 0).
     */
    public static void runForIndex(CompanionAds companionAds, int timeout) {
        companionAds.prefetchCreatives(timeout);
    }

    private void prefetchCreatives(int timeout) {
        for (CompanionCreative creative : mCompanions) {
            creative.prefetchResources(timeout);
        }
    }

    @Override
    @NonNull
    public String toString() {

        // With no companions this prints nothing, so the advert's own output omits the section.
        if (!mCompanions.isEmpty()) {
            StringBuilder result = new StringBuilder();
            result.append("\n--- Companion Ads required:").append(mRequired);
            for ( CompanionCreative creative : mCompanions) {
                result.append(CustomStringBuilder.toIndentedString(creative));
            }
            return result.toString();
        }
        else {
            return "";
        }
    }
}
