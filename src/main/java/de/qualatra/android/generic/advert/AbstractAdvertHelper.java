/*
 * Holds the per-app advert configuration that the advert code reads. A subclass supplies the
 * YieldLab IDs, the Criteo ad unit, the Orbidder ID and some display settings, and the constructor
 * passes the first three to the SDKs at once. The yes/no decisions read boolean resources, except
 * that staging builds take the interstitial switch from preferences. The remaining methods are
 * hooks with neutral defaults, which subclasses override: no auto-native banners, no extras, a 2:1
 * teaser ratio and a vertical padding.
 */
package de.qualatra.android.generic.advert;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.R;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.ems.mobile.sdk.autonative.AutoNativeConfig;
import de.qualatra.ems.mobile.sdk.util.Criteo;
import de.qualatra.ems.mobile.sdk.util.Orbidder;
import de.qualatra.ems.mobile.sdk.util.YieldLab;
import de.qualatra.ems.mobile.sdk.views.GuJEMSAdView;

import java.util.HashMap;

public abstract class AbstractAdvertHelper {
    protected abstract HashMap<String, String> getYieldLabAdIds();
    protected abstract String getCriteoAdUnit();
    protected abstract String getOttoAdId();
    public abstract String getFacebookAudienceId();
    public abstract int getGalleryInterstitialFrequency();
    public abstract int getImageSliderBannerBackgroundResId();

    /**
     * The abstract getters run here, before any subclass field initializer or constructor body.
     * Their implementations must therefore return constants or resources, not subclass instance
     * fields, which are still null or zero at this point.
     */
    public AbstractAdvertHelper() {
        YieldLab.init(getYieldLabAdIds(), 4);
        Criteo.initWithAdUnit(getCriteoAdUnit());
        Orbidder.getInstance().initWith(getOttoAdId());
    }

    /**
     * On staging builds only the preference counts and the resource is ignored; on other builds
     * only the resource counts.
     */
    public boolean canAppShowInterstitial() {
        return AppContext.isStaging() ?
                AppContext.prefs().getAdsShowInterstitials() :
                AppContext.context().getResources().getBoolean(R.bool.ad_interstitial_allowed);
    }

    public boolean canAppShowBanners() {
        return AppContext.context().getResources().getBoolean(R.bool.ad_banner_allowed);
    }

    public boolean showAutoNativeBanners() {
        return false;
    }

    public final boolean showVideoPreRolls() {
        return AppContext.context().getResources().getBoolean(R.bool.ad_show_video_interstitials);
    }

    /**
     * When the last child has the id hero_teaser, the layout goes just before it: with three
     * children the advert lands at index 2 and the teaser moves to 3. On an empty root
     * getChildAt(-1) gives null, so the layout is appended. When addFirst is true the check is
     * skipped and the layout is also appended at the end.
     */
    public void addAdLayoutIntoRootView(ViewGroup root, ViewGroup adLayout, boolean addFirst) {
        if(!addFirst) {
            final View lastView = root.getChildAt(root.getChildCount() - 1);
            if(lastView != null && lastView.getId() == R.id.hero_teaser) {
                root.addView(adLayout, root.getChildCount() - 1);
                return;
            }
        }
        root.addView(adLayout);
    }

    public boolean sendAdKeywordOnlyForTopBanner() {
        return true;
    }

    public Bundle getAutoNativeExtras(SternAdvert.AdPageType adPageType) {
        return null;
    }

    public AutoNativeConfig.TeaserAspectRatio getAutoNativeImageAspectRatio(final SternAdvert.AdPageType adPageType) {
        return AutoNativeConfig.TeaserAspectRatio.TwoToOne;
    }

    public void onAutoNativeAdLayoutInflated(final ViewGroup adLayout) {

    }

    public void onGuJEMSAdViewCreated(final GuJEMSAdView adView, final SternAdvert.AdPageType pageType,
                                      final SternAdvert.AdPosition adPosition) {

    }

    public Rect getBannerPadding(final SternAdvert.AdPageType adPageType, SternAdvert.AdPosition adPosition,
                                 final GujSectionEntry.ArticleType articleType, boolean isDetail,
                                 boolean topBanner, int index) {
        int padding = AppContext.context().getResources().getDimensionPixelSize(R.dimen.verticalMarginS);
        return new Rect(0, padding, 0, padding);
    }

    public AdIdsContainer.AdUnitCode getFallbackAdUnitCode(final SternAdvert.AdPosition adPosition) {
        return null;
    }
}
