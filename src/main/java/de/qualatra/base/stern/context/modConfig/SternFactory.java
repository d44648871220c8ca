/*
 * Supplies the concrete classes this app plugs into the generic framework: adapters, fragments,
 * helpers, image loaders, preferences, remote config and models. Each method that builds an object
 * creates a new one per call, passing its arguments through unchanged, and the class keeps no
 * state. Some return types are relied on by casts elsewhere in this module. A few methods hand
 * back generic framework classes unchanged.
 */
package de.qualatra.base.stern.context.modConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;

import de.qualatra.android.generic.DetailFragment;
import de.qualatra.android.generic.DetailFragmentImageLoaderHelper;
import de.qualatra.android.generic.DetailFragmentImageSlider;
import de.qualatra.android.generic.GalleryActivity;
import de.qualatra.android.generic.SectionFragmentOnItemClickListener;
import de.qualatra.android.generic.SectionFragmentOnItemClickListenerInterface;
import de.qualatra.android.generic.SettingsActivity;
import de.qualatra.android.generic.adapters.GalleryPagerAdapter;
import de.qualatra.android.generic.adapters.MenuAdapter;
import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.TextSliderAdapter;
import de.qualatra.android.generic.advert.AbstractAdRollUrlBuilder;
import de.qualatra.android.generic.advert.AbstractAdvertHelper;
import de.qualatra.android.generic.advert.AdvertPageHelper;
import de.qualatra.android.generic.bookmarks.BookmarkModel;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.context.ImageLoaderHelper;
import de.qualatra.android.generic.context.Prefs;
import de.qualatra.android.generic.context.UiComponentContext;
import de.qualatra.android.generic.context.modConfig.Factory;
import de.qualatra.android.generic.firebase.AbstractRemoteConfig;
import de.qualatra.android.generic.helpers.DeepLinkHelper;
import de.qualatra.android.generic.interfaces.GlideFragment;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.OnGalleryLinkClickListener;
import de.qualatra.android.generic.model.itemDetail.GetArticleType;
import de.qualatra.android.generic.navigation.mainNavigationTabs.TabsFragmentPagerAdapter;
import de.qualatra.android.generic.search.AbstractSearchPagerAdapter;
import de.qualatra.android.generic.search.AbstractSearchPagerItem;
import de.qualatra.android.generic.tasks.MenuAsyncTask;
import de.qualatra.android.generic.tasks.MenuAsyncTaskHelper;
import de.qualatra.android.generic.tasks.SectionAsyncTask;
import de.qualatra.android.generic.tasks.SectionAsyncTaskHelper;
import de.qualatra.android.generic.ui.GuJOnTextWithLinksListener;
import de.qualatra.android.generic.ui.view.EnhancedRecyclerView;
import de.qualatra.android.generic.ui.view.verticalPageScroller.AbstractItemSwapper;
import de.qualatra.android.generic.ui.view.verticalPageScroller.ItemSwapperListener;
import de.qualatra.android.generic.ui.view.verticalPageScroller.heroTeaser.HeroTeaserItemSwapper;
import de.qualatra.android.generic.util.ImageUtil;
import de.qualatra.android.generic.util.LinkUtil;
import de.qualatra.base.stern.QuizFragment;
import de.qualatra.base.stern.SternDetailFragment;
import de.qualatra.base.stern.SternDetailFragmentImageSlider;
import de.qualatra.base.stern.SternSectionFragment;
import de.qualatra.base.stern.SternSectionFragmentOnItemClickListener;
import de.qualatra.base.stern.SternSettingsActivity;
import de.qualatra.base.stern.SternTextSliderFragment;
import de.qualatra.base.stern.adapters.SternGalleryPagerAdapter;
import de.qualatra.base.stern.adapters.SternMenuAdapter;
import de.qualatra.base.stern.adapters.SternSectionAdapter;
import de.qualatra.base.stern.adapters.SternTextSliderAdapter;
import de.qualatra.base.stern.adverts.SternAdRollUrlBuilder;
import de.qualatra.base.stern.adverts.SternAdvertHelper;
import de.qualatra.base.stern.bookmarks.SternBookmarkModel;
import de.qualatra.base.stern.context.SternDetailFragmentImageLoaderHelper;
import de.qualatra.base.stern.context.SternPrefs;
import de.qualatra.base.stern.context.SternSectionImageLoaderHelper;
import de.qualatra.base.stern.context.firebase.SternRemoteConfig;
import de.qualatra.base.stern.helpers.SternDeeplinkHelper;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.qualatra.base.stern.tasks.SternMenuAsyncTaskHelper;
import de.qualatra.base.stern.tasks.SternSectionAsyncTaskHelper;
import de.qualatra.base.stern.util.SternLinkUtil;
import de.qualatra.base.stern.util.SternOriginalImageFinder;
import de.mineus.android.generic.ui.view.PresetSizeImageView;

public class SternFactory extends Factory {

    @Override public MenuAdapter getMenuAdapter(Activity activity, MenuAdapter.OnMenuItemSelectedListener onMenuItemSelectedListener) {
        return new SternMenuAdapter(activity, onMenuItemSelectedListener);
    }

    /**
     * Passes all ten arguments in their declared order; swapping the int parameters height, width,
     * adRollNumber and version would still compile but mix them up.
     */
    @Override public SectionAdapter getSectionAdapter(Activity activity, GlideFragment fragment, int height, int width, GujMenuItem section, DeepLinkHelper deepLinkHelper, int adRollNumber, AdvertPageHelper advertPageHelper, boolean createTouchListener, int version) {
        return new SternSectionAdapter(activity, fragment, height, width, section, deepLinkHelper, adRollNumber, advertPageHelper, createTouchListener, version);
    }

    /**
     * Each section loading task gets its own helper bound to that task.
     */
    @Override public SectionAsyncTaskHelper getSectionAsyncTaskHelper(SectionAsyncTask parent) {
        return new SternSectionAsyncTaskHelper(parent);
    }

    /**
     * Deep-link handling for this app, built from the launching intent and reporting back through
     * listener.
     */
    @Override public DeepLinkHelper getDeepLinkHelper(MainActivityInterface mainActivity, Intent intent, DeepLinkHelper.DeepLinkHelperListener listener) {
        return new SternDeeplinkHelper(mainActivity, intent, listener);
    }

    @Override public Fragment createFragmentDelegated(TabsFragmentPagerAdapter.NavigationFragment fragmentType) {
        // Maps four navigation types to this app's fragments, each a new instance; any other type
        // yields null, which callers must handle.
        switch (fragmentType) {
            case QUIZ:
                return new QuizFragment<>();
            case SECTION:
                return new SternSectionFragment();
            case DETAIL:
                return new SternDetailFragment();
            case TEXT_SLIDER:
                return new SternTextSliderFragment();
            default:
                return null;
        }
    }

    /**
     * The advert helper and the ad-roll URL builder both come from this app's advert package and
     * are created fresh per call.
     */
    @Override
    public AbstractAdvertHelper createAdvertHelper() {
        return new SternAdvertHelper();
    }

    @Override
    public AbstractAdRollUrlBuilder createAdRollBuilder() {
        return new SternAdRollUrlBuilder();
    }

    /**
     * The four arguments go to SternTextSliderAdapter in the same order.
     */
    @Override
    public TextSliderAdapter getTextSliderAdapter(MainActivityInterface mainActivityInterface, Activity activity, GlideFragment owner, EnhancedRecyclerView sliderFragmentListView) {
        return new SternTextSliderAdapter(mainActivityInterface, activity, owner, sliderFragmentListView);
    }

    /**
     * Gallery paging uses SternGalleryPagerAdapter, built from the gallery activity.
     */
    @Override public GalleryPagerAdapter createGalleryPagerAdapter(GalleryActivity activity) {
        return new SternGalleryPagerAdapter(activity);
    }

    @Override public LinkUtil createLinkUtil() {
        return new SternLinkUtil();
    }

    /**
     * Must stay a SternPrefs: AppContext.prefs() casts the base preferences to that type, and
     * SternPrefs holds the low-quality image settings.
     */
    @Override public Prefs createPrefs(Context context) {
        return new SternPrefs(context);
    }

    @Override
    public SectionFragmentOnItemClickListener getSectionFragmentOnItemClickListener(SectionAdapter sectionAdapter, SectionFragmentOnItemClickListenerInterface listener, UiComponentContext uiContext, GujMenuItem menuItem, Context context) {
        return new SternSectionFragmentOnItemClickListener(sectionAdapter, listener, uiContext, menuItem, context);
    }

    /**
     * Both overloads return the generic GuJOnTextWithLinksListener, so link taps in text keep the
     * framework behaviour. One is set up with the main activity and a clickable-links switch, the
     * other with a gallery link listener.
     */
    @Override public GuJOnTextWithLinksListener createOnTextWithLinksListener(Context context, MainActivityInterface mainActivityInterface, boolean clickableLinksEnabled) {
        return new GuJOnTextWithLinksListener(context, mainActivityInterface, clickableLinksEnabled);
    }

    @Override public GuJOnTextWithLinksListener createOnTextWithLinksListener(Context context, OnGalleryLinkClickListener listener) {
        return new GuJOnTextWithLinksListener(context, listener);
    }

    /**
     * Menu loading tasks each get a SternMenuAsyncTaskHelper bound to that task.
     */
    @Override public MenuAsyncTaskHelper getMenuAsyncTaskHelper(MenuAsyncTask task) {
        return new SternMenuAsyncTaskHelper(task);
    }

    /**
     * Section entries use SternSectionEntry; the class object is returned, so no instance is made
     * here.
     */
    @Override public Class getSectionEntryClass() {
        return SternSectionEntry.class;
    }

    @Override
    public AbstractItemSwapper getResistantSwipeItemSwapper(LinearLayout ViewPagerContainer, View view, Scroller mScroller, ItemSwapperListener listener) {
        return new HeroTeaserItemSwapper(ViewPagerContainer, view, mScroller, listener);
    }

    @Override
    public BookmarkModel createBookmarkModel() {
        return new SternBookmarkModel();
    }

    @Override
    public Class<? extends GetArticleType> getArticleTypeParserClass() {
        return GetArticleType.class;
    }

    /**
     * The settings screen is SternSettingsActivity, returned as a class object.
     */
    @Override public Class<? extends SettingsActivity> getSettingsActivityClass() {
        return SternSettingsActivity.class;
    }

    /**
     * Detail images load through SternDetailFragmentImageLoaderHelper, which checks the fragment's
     * stored image before scaling down for reduced quality.
     */
    @Override public DetailFragmentImageLoaderHelper getDetailImageLoader(PresetSizeImageView imageView, int desiredWidth, int desiredHeight, DetailFragment detailFragment) {
        return new SternDetailFragmentImageLoaderHelper(imageView, desiredWidth, desiredHeight, detailFragment);
    }

    /**
     * Gallery images use the same helper class, built from the view and width alone with no
     * DetailFragment argument.
     */
    @Override public DetailFragmentImageLoaderHelper getGalleryImageLoader(PresetSizeImageView imageView, int desiredWidth) {
        return new SternDetailFragmentImageLoaderHelper(imageView, desiredWidth);
    }

    /**
     * Section images use SternSectionImageLoaderHelper, which scales down without any stored-image
     * lookup.
     */
    @Override public ImageLoaderHelper getSectionImageLoader(PresetSizeImageView imageView, int desiredWidth, int desiredHeight) {
        return new SternSectionImageLoaderHelper(imageView, desiredWidth, desiredHeight);
    }

    @Override
    public DetailFragmentImageSlider getDetailFragmentImageSlider(UiComponentContext uiContext, MainActivityInterface mainActivityInterface, GlideRequests glideRequests, int desiredWidth, AdvertPageHelper advertPageHelper, int startSlideIndex) {
        return new SternDetailFragmentImageSlider(uiContext, mainActivityInterface, glideRequests, desiredWidth, advertPageHelper, startSlideIndex);
    }

    @Override
    public AbstractRemoteConfig createRemoteConfig() {
        return new SternRemoteConfig();
    }

    @Override
    public ImageUtil.OriginalImageFinder getOriginalImageFinder() {
        return new SternOriginalImageFinder();
    }

    @Override
    public AbstractSearchPagerAdapter createSearchPagerAdapter(Activity activity, GlideFragment glideFragment, AbstractSearchPagerItem.SearchPagerItemInterface itemListener, MainActivityInterface mainActivity) {
        return null;
    }
}
