/*
 * Keeps process-wide advert state in static fields and offers the operations that screens call on
 * it. Banners are registered per page in a map from AdvertPageHelper to its adverts, and the load,
 * reload, hide, show and destroy methods walk that map, mostly for one page or for the page set
 * with setCurrentPage. Interstitials are sent as a broadcast after several checks pass.
 * Image-slider callers register listeners under numeric keys, which onInterstitialResult looks up
 * later. Other methods forward page-impression requests to YieldLab and AdCallManager, and route
 * Facebook callbacks back to the advert that owns the view.
 */
package de.qualatra.android.generic.advert;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.android.generic.util.ViewUtil;
import de.qualatra.ems.mobile.sdk.util.AdCallManager;
import de.qualatra.ems.mobile.sdk.util.ThirdPartyConnector;
import de.qualatra.ems.mobile.sdk.util.YieldLab;
import de.qualatra.ems.mobile.sdk.views.GuJEMSAdView;
import de.mineus.android.generic.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdvertUtil {
    public static boolean advertClicked;
    /**
     * Set when an interstitial broadcast is sent, and cleared by onInterstitialResult only when no
     * ad was displayed.
     */
    public static boolean interstitialOpen;
    public static boolean activityStartedAfterInterstitialForOnFragmentStart;
    private static boolean wasStartInterstitialSkipped;
    private static boolean prerollOpen;
    /**
     * Zero until the first close, so isPrerollOpen reports false at start-up unless a pre-roll is
     * open.
     */
    private static long prerollClosedAt;
    private static final long PREROLL_CLOSING_INTERVAL = 1000;

    public static AtomicBoolean startVideoAfterInterstitialEnds = new AtomicBoolean();

    /**
     * AdvertPageHelper does not override equals or hashCode, so this map and
     * topAdvertsHiddenOnPage match pages by identity. Two helpers with the same name and index are
     * different pages.
     */
    private static Map<AdvertPageHelper, List<SternAdvert>> pageBannerMap = new HashMap<>();
    private static AdvertPageHelper currentPage;
    private static HashSet<AdvertPageHelper> topAdvertsHiddenOnPage = new HashSet<>();
    private static FacebookAudienceConnector facebookAudienceConnector = new FacebookAudienceConnector();

    static final String TEST_AD_UNIT = "/6032/sdktest/sample";


    static {
        // Runs once when the class loads, so the connector is registered before any static method
        // here can run.
        ThirdPartyConnector.getInstance().registerCallback(facebookAudienceConnector);
    }



    // ---- pre- / interstitials ----

    public static void setPrerollOpen(boolean isPrerollOpen) {
        prerollOpen = isPrerollOpen;
        // Only the closing moment is recorded; it starts the grace period that isPrerollOpen
        // reads.
        if(!isPrerollOpen) {
            prerollClosedAt = System.currentTimeMillis();
        }
    }

    public static boolean isPrerollOpen() {
        // A pre-roll still counts as open for one second after closing. If it closed at 5000 ms, a
        // check at 5800 ms gives true and one at 6100 ms gives false.
        final boolean value = prerollOpen || System.currentTimeMillis() - prerollClosedAt <= PREROLL_CLOSING_INTERVAL;
        return value;
    }

    // ---- hide top banners - from interstitial ----
    static boolean canShowTopAdverts(AdvertPageHelper advertPageHelper) {
        return !topAdvertsHiddenOnPage.contains(advertPageHelper);
    }

    private static void setCanShowTopAdverts(boolean canShow, AdvertPageHelper advertPageHelper) {
        if(canShow) {
            topAdvertsHiddenOnPage.remove(advertPageHelper);
        } else {
            topAdvertsHiddenOnPage.add(advertPageHelper);
        }
    }



    // ---- interstitials ----

    public static boolean showInterstitialAd(AdIdsContainer.AdUnitCode adUnitCode, InterstitialAdErrorHandler onInterstitialsIsLoadedHandler, boolean forceLoad) {
        // skipStartInterstitial is evaluated first, so on a first launch the first call is always
        // refused and uses up the skip. An empty ad unit is accepted only when test IDs are in
        // use, because it is replaced below.
        if (skipStartInterstitial() || !AppContext.getAdvertHelper().canAppShowInterstitial() || adUnitCode == null ||
                (!replaceLiveIdsWithTestOnes() && TextUtils.isEmpty(adUnitCode.adUnit))) {
            // The handler hears of the refusal only when the load was forced; otherwise the caller
            // just gets false.
            if (onInterstitialsIsLoadedHandler != null && forceLoad) {
                onInterstitialsIsLoadedHandler.onInterstitialFailed();
            }
            return false;
        }
        if (replaceLiveIdsWithTestOnes()) {
            Log.debug("adverts", "AdvertUtil: replacing interstitial adUnitCode " + adUnitCode.adUnit
                    + " with test ID");
            // This writes into the passed AdUnitCode itself, so that object keeps the test unit
            // after the call.
            adUnitCode.adUnit = TEST_AD_UNIT;
        }
        Log.debug("adverts", String.format("Advert - sending interstitial broadcast for: %s; index: %s",
                adUnitCode.adUnit, adUnitCode.getIndexAsString()));
        IntentUtil.sendInterstitialBroadcast(AppContext.context(), onInterstitialsIsLoadedHandler, adUnitCode);
        interstitialOpen = true;
        return true;
    }

    private static boolean skipStartInterstitial() {
        // The skip flag is static, so at most one interstitial per process is skipped, and only
        // while the preferences report a first launch.
        if (AppContext.prefs().isFirstLaunch() && !wasStartInterstitialSkipped) {
            wasStartInterstitialSkipped = true;
            return true;
        } else {
            return false;
        }
    }



    // ---- banners ----

    public static SternAdvert createBanner(LayoutInflater inflater, RowHelperAdvertInterface rhai,
                                    final SternAdvert.AdPageType adPageType, boolean loadNow,
                                    AdvertPageHelper advertPageHelper) {
        final AdIdsContainer.AdUnitCode adUnitCode = rhai.getAdUnitCode();

        SternRecyclableAdvert advert;
        // The base helper's showAutoNativeBanners returns false, so this branch needs an override
        // to be taken. A null code always leads to a SternCategoryAdvert.
        if (adUnitCode != null && adUnitCode.isAutoNativeAd() && AppContext.getAdvertHelper().showAutoNativeBanners()) {
            advert = new AutoNativeAdvert(inflater, advertPageHelper,
                    AppContext.getAdvertHelper().getAutoNativeExtras(adPageType));
        } else {
            advert = new SternCategoryAdvert(inflater, advertPageHelper);
        }
        // Page type and row helper must be set before createAdView, because the auto-native path
        // reads the page type there to choose the image aspect ratio.
        advert.setAdPageType(adPageType);
        advert.rowHelper = rhai;
        advert.createAdView(rhai, loadNow);
        return advert;
    }

    public static SternRecyclableAdvert getBanner(AdvertPageHelper advertPageHelper, RowHelperAdvertInterface rowHelper) {
        if(rowHelper == null) {
            return null;
        }
        final List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if(adverts != null) {
            for (SternAdvert advert : adverts) {
                if (advert instanceof SternRecyclableAdvert) {
                    final SternRecyclableAdvert recyclableAdvert = (SternRecyclableAdvert) advert;
                    // Row helpers are compared by reference, and the first matching recyclable
                    // advert on the page wins.
                    if(rowHelper == recyclableAdvert.rowHelper) {
                        return recyclableAdvert;
                    }
                }
            }
        }
        return null;
    }

    static boolean unregisterBannerByRowHelper(AdvertPageHelper advertPageHelper, RowHelperAdvertInterface rowHelper) {
        if(rowHelper == null) {
            return false;
        }
        final List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        SternCategoryAdvert advertToRemove = null;
        if(adverts != null) {
            // Only SternCategoryAdvert entries are checked. Every match is destroyed, but
            // advertToRemove keeps only the last one, so only that one leaves the list. With no
            // match, remove(null) gives false unless the list holds null.
            for (SternAdvert advert : adverts) {
                if (advert instanceof SternCategoryAdvert) {
                    final SternCategoryAdvert categoryAdvert = (SternCategoryAdvert) advert;
                    if(rowHelper == categoryAdvert.rowHelper) {
                        categoryAdvert.clearAndDestroy();
                        advertToRemove = categoryAdvert;
                    }
                }
            }
            return adverts.remove(advertToRemove);
        }
        return false;
    }

    static void registerBannerOnPage(AdvertPageHelper advertPageHelper, SternAdvert advert) {
        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts == null) {
            adverts = new ArrayList<>();
            pageBannerMap.put(advertPageHelper, adverts);
        }
        // Registering the same advert again is ignored, so each advert appears at most once in a
        // page's list.
        if(!adverts.contains(advert)) {
            adverts.add(advert);
        }
    }

    public static void deregisterBannerFromPage(AdvertPageHelper advertPageHelper, SternAdvert advert) {
        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts != null) {
            adverts.remove(advert);
        }
    }

    /**
     * Removes all registered banners from a given {@link AdvertPageHelper}
     * @param destroyAdViews destroys loaded GuJEMSAdViews; care should be taken that each GuJEMSAdView is removed from its parent view. If the views are not needed anymore then this param should be set true
     */
    public static void deregisterBannersFromPage(AdvertPageHelper advertPageHelper, boolean destroyAdViews,
                                                 boolean allowTopBannerOnNextPage) {
        // The top-banner block is lifted before the null check; for a null page this only removes
        // null from the set.
        if(destroyAdViews && !allowTopBannerOnNextPage) {
            setCanShowTopAdverts(true, advertPageHelper);
        }
        // if no advertPageHelper object was set, just return
        if(advertPageHelper == null) return;

        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts != null) {
            for (SternAdvert advert : adverts) {
                if(destroyAdViews) {
                    if(advert != null) {
                        advert.clearAndDestroy();
                    }
                }
            }
            // Without destroyAdViews the adverts are only forgotten here, and their views stay
            // with whoever holds them.
            adverts.clear();
            pageBannerMap.remove(advertPageHelper);
        }


    }

    public static void loadAllUnloadedBannersOnCurrentPage(boolean isInterstitialLoadEvent) {
        // Nothing happens until setCurrentPage has been given a non-null page.
        if(currentPage == null) {
            return;
        }
        List<SternAdvert> adverts = pageBannerMap.get(currentPage);
        Log.debug("deiw: loadAllUnloaded on page " + currentPage.toString() + " size: " + (adverts == null ? 0 : adverts.size()));
        if (adverts != null && !adverts.isEmpty()) {
            for (SternAdvert advert : adverts) {
                // The flag only chooses which load method is called; every advert registered on
                // the current page is visited.
                if (isInterstitialLoadEvent) {
                    advert.loadFromInterstitialIfNotAlreadyLoaded();
                } else {
                    advert.loadFromViewIfNotAlreadyLoaded();
                }
            }
        }
    }

    public static void reloadBannersOnPage(AdvertPageHelper advertPageHelper) {
        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts != null && !adverts.isEmpty()) {
            for (SternAdvert advert : adverts) {
                // Every advert, image-slider ones included, is marked as loadable again before the
                // type check.
                advert.setCanLoadAgain();
                // image slider banners are not reloaded here
                if(advert.getPageType() != SternAdvert.AdPageType.IMAGE_SLIDER) {
                    advert.load();
                }
            }
        }
    }

    public static void setBannersCanLoadAgain(AdvertPageHelper advertPageHelper) {
        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts != null) {
            for (SternAdvert advert : adverts) {
                advert.setCanLoadAgain();
            }
        }
    }

    public static void hideTopBanners(AdvertPageHelper advertPageHelper) {
        // Only the given page is marked as hidden, but the loop hides top banners on every
        // registered page.
        setCanShowTopAdverts(false, advertPageHelper);
        for (Map.Entry<AdvertPageHelper, List<SternAdvert>> entry : pageBannerMap.entrySet()) {
            if (entry != null) {
                List<SternAdvert> adverts = entry.getValue();
                if (adverts != null && adverts.size() > 0) {
                    for (SternAdvert advert : adverts) {
                        if (advert.isTopBanner()) {
                            advert.hideTopBanner();
                        }
                    }
                }
            }
        }
    }

    public static void showTopBanners(AdvertPageHelper advertPageHelper) {
        // Unlike hideTopBanners, this touches only the given page's adverts, and loads each top
        // banner through loadFromViewIfCurrentAndNotAlreadyLoaded.
        setCanShowTopAdverts(true, advertPageHelper);
        List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if (adverts != null && adverts.size() > 0) {
            for (SternAdvert advert : adverts) {
                if (advert.isTopBanner()) {
                    advert.loadFromViewIfCurrentAndNotAlreadyLoaded();
                }
            }
        }
    }

    public static void clearBanners() {
        // Drops all page lists without destroying any advert; the hidden-top-banner set and
        // currentPage stay as they are.
        pageBannerMap.clear();
    }

    public static void logBannersVisibility(AdvertPageHelper advertPageHelper) {
        final List<SternAdvert> adverts = pageBannerMap.get(advertPageHelper);
        if(adverts == null || adverts.isEmpty()) return;

        for(SternAdvert advert : adverts) {
            ViewUtil.logVisibility("BANNERS", advert.adLayout, "--");
        }
    }

    public static void setCurrentPage(AdvertPageHelper advertPageHelper) {
        currentPage = advertPageHelper;
    }

    public static AdvertPageHelper getCurrentPage() {
        return currentPage;
    }

    // ---- helper ----

    private static SparseArray<OnImageSliderInterstitialResultListener> onImageSliderInterstitialsListeners;

    static {
        onImageSliderInterstitialsListeners = new SparseArray<>();
    }

    public interface OnImageSliderInterstitialResultListener {
        /**
         *
         * @param resultCode
         * @param hasAdBeenDisplayed
         * @return return true to make the listener stay registered for further interstitial calls
         */
        boolean onInterstitialResult(int resultCode, boolean hasAdBeenDisplayed);
    }

    public static int addImageSliderInterstitialListener(OnImageSliderInterstitialResultListener onInterstitialsIsLoadedHandler) {
        final int newKey = generateNewKey();
        onImageSliderInterstitialsListeners.put(newKey, onInterstitialsIsLoadedHandler);
        // This key is what onInterstitialResult and removeImageSliderListener expect.
        return newKey;
    }

    // picks a random key in 0..9999 and steps forward (wrapping around) until a free one is found
    private static int generateNewKey() {
        int newKey = (int) (Math.random() * 10000);
        // Callers must keep fewer than 10000 listeners registered, since the search ends only once
        // a free key exists.
        while (onImageSliderInterstitialsListeners.indexOfKey(newKey) >= 0) {
            // For example, if 9999 is taken the next key tried is 0.
            newKey = newKey == 9999 ? newKey - 9999 : newKey + 1;
        }
        return newKey;
    }

    public static void removeImageSliderListener(int interstitialResultKey) {
        onImageSliderInterstitialsListeners.remove(interstitialResultKey);
    }

    public static void onInterstitialResult(int interstitialResultKey, int resultCode, boolean hasAdBeenDisplayed) {
        // A displayed ad leaves interstitialOpen set; it is cleared only when nothing was shown.
        if(!hasAdBeenDisplayed) {
            interstitialOpen = false;
        }
        final OnImageSliderInterstitialResultListener onInterstitialsIsLoadedHandler =
                onImageSliderInterstitialsListeners.get(interstitialResultKey);
        if(onInterstitialsIsLoadedHandler != null) {
            // A listener that returns false is removed after this call. An unknown key changes
            // nothing beyond the flag update above.
            if(!onInterstitialsIsLoadedHandler.onInterstitialResult(resultCode, hasAdBeenDisplayed)) {
                removeImageSliderListener(interstitialResultKey);
            }
        }
    }

    public static AdIdsContainer.AdUnitCode getAdUnitCode(final AdIdsContainer adIds, final SternAdvert.AdPosition adPosition) {
        if(adIds != null) {
            // A non-null adIds with a null adPosition throws NullPointerException at the switch.
            // Positions other than TOP and BOTTOM fall through to null.
            switch (adPosition) {
                case TOP:
                    return adIds.top;
                case BOTTOM:
                    return adIds.bottom;
            }
        }
        return null;
    }

    static boolean replaceLiveIdsWithTestOnes() {
        // Both conditions must hold, so builds that are not staging never use test IDs, whatever
        // the preference says.
        return AppContext.isStaging() && AppContext.prefs().getAdsUseTestIds();
    }

    public static void requestNewAdvertsOnNewPageImpression(final Activity activity) {
        requestYieldLab();
        requestCriteo(activity);
    }

    private static void requestYieldLab() {
        YieldLab.request();
    }

    private static void requestCriteo(final Activity activity) {
        // A null activity selects the AdCallManager overload that takes no activity.
        if(activity == null) {
            AdCallManager.setToNewPageImpression();
        } else {
            AdCallManager.setToNewPageImpression(activity);
        }
    }

    static void onFacebookAdvertCalled(Object... args) {
        // this will give you the nativeAdViewWithFacebookAd
        final View nativeAdViewWithFacebookAd = (View) args[0];
        // Expects args[0] to be a View and args[1] a String. Other types or fewer arguments throw
        // ClassCastException or ArrayIndexOutOfBoundsException.
        final String id = (String) args[1];
        Log.debug("adverts", "facebook adverts called: " + nativeAdViewWithFacebookAd.toString() + " | " + id);
        loadFacebookAdvert(nativeAdViewWithFacebookAd);
    }

    private static void loadFacebookAdvert(View nativeAdViewWithFacebookAd) {
        final SternAdvert advert = findAdvert(nativeAdViewWithFacebookAd);
        if(advert != null) {
            advert.loadFacebookAdvert();
        }
    }

    private static SternAdvert findAdvert(View nativeAdViewWithFacebookAd) {

        try {
            // Walks up from the view to the first GuJEMSAdView ancestor and matches it only
            // against the current page's adverts; an advert on any other page is not found. A
            // parent that is not a ViewGroup, such as the top of an attached hierarchy, throws
            // ClassCastException, which is caught and gives null.
            ViewGroup parent = (ViewGroup) nativeAdViewWithFacebookAd.getParent();
            while(parent != null) {
                if(parent instanceof GuJEMSAdView) {
                    final List<SternAdvert> adverts = pageBannerMap.get(currentPage);
                    if(adverts != null) {
                        for(SternAdvert advert : adverts) {
                            if(advert.matches((GuJEMSAdView) parent)) {
                                return advert;
                            }
                        }
                    }
                    return null;
                }
                parent = (ViewGroup) parent.getParent();
            }
        } catch (ClassCastException ignored) {}
        return null;
    }
}
