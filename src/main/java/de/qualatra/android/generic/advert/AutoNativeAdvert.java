/*
 * Builds an auto-native advert: it inflates a wrapper layout, creates a GuJEMSAdView with native
 * content for it, and on load attaches that view and adds it to the current page impression.
 * inflateAdLayout picks the layouts from the extras bundle. createAdView checks the gates, builds
 * the view and registers the advert with AdvertUtil, and loadImpl does the loading later.
 * AdvertUtil.createBanner uses the package constructor with a null root, while the public
 * constructor takes a root and fixes the page type to DETAIL.
 */
package de.qualatra.android.generic.advert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.qualatra.android.generic.R;
import de.qualatra.android.generic.VerticalScrollFragmentHelper;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.ems.mobile.sdk.autonative.AutoNativeCustomBrowser;
import de.qualatra.ems.mobile.sdk.util.AdCallManager;
import de.qualatra.ems.mobile.sdk.util.SdkLog;
import de.qualatra.ems.mobile.sdk.util.SdkUtil;
import de.qualatra.ems.mobile.sdk.views.GuJEMSAdView;
import de.qualatra.ems.mobile.sdk.views.GuJEMSNativeContentAdView;
import de.mineus.android.generic.util.Log;

import java.util.Locale;

public class AutoNativeAdvert extends SternRecyclableAdvert {
    private static final String TAG = "AutoNativeAdvert";

    public static final String BUNDLE_KEY_LAYOUT_RES_ID = "key_layout_res_id";
    public static final String BUNDLE_KEY_LAYOUT_RES_ID_NATIVE_CONTENT_ADVIEW = "key_layout_res_id_native_content_adview";

    private int adLayoutResId;
    private int nativeContentAdViewLayoutResId;

    private GuJEMSAdView nativeAdView;


    public AutoNativeAdvert(final LayoutInflater inflater, final ViewGroup root,
                            final AdvertPageHelper advertPageHelper, VerticalScrollFragmentHelper verticalScrollFragmentHelper) {
        super(inflater, root, advertPageHelper, verticalScrollFragmentHelper);
        this.pageType = SternAdvert.AdPageType.DETAIL;
    }

    AutoNativeAdvert(final LayoutInflater inflater, AdvertPageHelper advertPageHelper, final Bundle extras) {
        // With a null root, inflateAdLayout does not add the inflated layout to any parent.
        super(inflater, null, advertPageHelper, extras);
    }

    @Override
    void inflateAdLayout(LayoutInflater inflater) {
        // A missing extras bundle, or a key whose value is 0, falls back to the default layouts
        // below.
        if(this.extras != null) {
            adLayoutResId =
                    extras.getInt(BUNDLE_KEY_LAYOUT_RES_ID, 0);
            nativeContentAdViewLayoutResId =
                    extras.getInt(BUNDLE_KEY_LAYOUT_RES_ID_NATIVE_CONTENT_ADVIEW, 0);
        }

        if(adLayoutResId == 0) {
            // default layout
            adLayoutResId = R.layout.advert_autonative;
        }

        if(this.nativeContentAdViewLayoutResId == 0) {
            // default layout
            nativeContentAdViewLayoutResId = R.layout.advert_native_content_adview;
        }

        // Inflating with attachToRoot false uses root only for layout parameters. The helper hook
        // sees the layout before it is added to root.
        this.adLayout = (ViewGroup) inflater.inflate(adLayoutResId, root, false);
        AppContext.getAdvertHelper().onAutoNativeAdLayoutInflated(adLayout);
        if (root != null) {
            // this is just a wrapper, so add it to the root
            root.addView(adLayout);
        }
    }

    @Override
    boolean createAdView(RowHelperAdvertInterface rowHelper, boolean loadNow) {
        // Top-banner placement and alternate search are fixed to false and the article type to
        // null. The result only says whether a layout came back.
        return this.createAdView(rowHelper.getAdUnitCode(), rowHelper.getAdPos(), rowHelper.getAdKeyword(),
                rowHelper.getSharingUrl(), null, true, true, false, false) != null;
    }

    @Override
    public ViewGroup createAdView(AdIdsContainer.AdUnitCode adUnitCode, SternAdvert.AdPosition adPosition, String keywords, String shareUrl, GujSectionEntry.ArticleType articleType, boolean loadNow, boolean addToRoot, boolean placeTopBanner, boolean alternateSearch) {
            if (adUnitCode == null) {
                return null;
            }
            this.adPosition = adPosition;
            // The position is stored before these checks, so it is kept even when no view is
            // built.
            if (!AppContext.getAdvertHelper().canAppShowBanners() || !canShowBanner()) {
                return null;
            }
            this.loadRequestedFromView = true;

            String adUnit = adUnitCode.adUnit;

            // Test IDs take priority, so an empty live unit is accepted in staging with test IDs
            // on and is rejected otherwise.
            if (AdvertUtil.replaceLiveIdsWithTestOnes()) {
                adUnit = replaceLiveIdWithTest(adUnit);
            } else if (TextUtils.isEmpty(adUnit)) {
                Log.error("adverts", "adUnit is null!");
                return null;
            }

            loadCalled = false;

            // The base URL is the mobile_website_url string with ://article/ appended. It is set
            // globally on SdkUtil before the view is built.
            SdkUtil.setAutonativeBaseUrl(AppContext.context().getResources().getString(R.string.mobile_website_url) + "://article/");

            AutoNativeAdvert.this.createView(adLayout, adUnit, nativeContentAdViewLayoutResId,
                    (GuJEMSNativeContentAdView) adLayout.findViewById(R.id.native_content_ad_view_root));

            setBannerParentVisible(true);

            Log.debug("adverts", String.format(Locale.ENGLISH, "SternAdvert - created AutoNativeAd. AdUnit: %s; index: %s; " +
                    "position: %d; type: %S; \n" +
                    "shareUrl: %s", adUnit, adUnitCode.getIndexAsString(), adUnitCode.position, adPosition, shareUrl));

            // Registration happens even if createView logged an exception. In that case
            // nativeAdView keeps its earlier value, which is null on a first call, and loadImpl
            // does nothing while it is null.
            AdvertUtil.registerBannerOnPage(advertPageHelper, AutoNativeAdvert.this);
            return adLayout;
    }

    private void createView(final ViewGroup adLayout, final String adUnit, final int nativeContentAdViewLayoutResId,
                            final GuJEMSNativeContentAdView adView) {
        try {
            nativeAdView = new GuJEMSAdView(adLayout.getContext(), nativeContentAdViewLayoutResId,
                    false, adUnit, adView,
                    AppContext.getAdvertHelper().getAutoNativeImageAspectRatio(getPageType()),
                    new AutoNativeCustomBrowser() {
                        @Override
                        public void clickedOnTeaser(final String advertisementUuid, final String title,
                                                    final String subtitle, final String ressortUrl) {
                            SdkLog.i(TAG, "custom browser clicked");
                        }
                    });
        } catch (Exception e) {
            Log.error("adverts", e);
        }
    }

    @Override
    protected void loadImpl() {
        if(nativeAdView != null) {
            // addView would throw if the view already had a parent, so it is attached only when it
            // has none.
            if(nativeAdView.getParent() == null) {
                adLayout.addView(nativeAdView);
            }
            nativeAdView.load();
            AdCallManager.addAdViewToCurrentPageImpression(nativeAdView);
        }
    }

    @Override
    protected void removeAdLayoutAndView() {
        if(adLayout != null) {
            // Only the layout is dropped; nativeAdView keeps its reference.
            adLayout.removeAllViews();
            adLayout = null;
        }
    }

    @Override
    protected GuJEMSAdView createGuJEMSAdView(String[] extras, int layoutResId) {
        // This class builds its view in createView, so this factory returns null.
        return null;
    }

}
