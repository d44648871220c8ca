/*
 * Supplies the app-specific answers to the AbstractModConfig hooks: which activity, widget, menu
 * helper, factory and item-detail classes to use, colours and drawables, database identity, and
 * limits for image size and detail caching. Most methods return fixed values. A few derive their
 * result from the input: the pull-to-refresh colours, the divider background, the deep-link
 * handler, the home-page check, the detail-class lookup and the image-size limiter. Several read
 * colours and strings through AppContext.context().
 */
package de.qualatra.base.stern.context.modConfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.qualatra.android.generic.AbstractActionBarHelper;
import de.qualatra.android.generic.AbstractMenuHelper;
import de.qualatra.android.generic.ActionBarIconOverlayActivity;
import de.qualatra.android.generic.MainActivity;
import de.qualatra.android.generic.MainActivityNoTabs;
import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.modConfig.AbstractModConfig;
import de.qualatra.android.generic.context.modConfig.Factory;
import de.qualatra.android.generic.interfaces.BasicTeaserItem;
import de.qualatra.android.generic.model.AbstractGalleryItem;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.ui.view.video.LandscapeSupportingOrientationChangedListener;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.android.generic.widget.GuJAppWidgetProvider;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.SternMainActivity;
import de.qualatra.base.stern.SternMainActivityNoTabs;
import de.qualatra.base.stern.SternMenuHelper;
import de.qualatra.base.stern.model.SternGalleryItem;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;
import de.qualatra.base.stern.model.itemDetail.SternQuizDetail;
import de.qualatra.base.stern.widget.SternAppWidgetProvider;
import de.mineus.android.generic.ui.view.PullToRefresh;
import de.mineus.android.generic.videoOrientationActivityHelper.ActivityOrientationChangedListener;

import java.util.ArrayList;
import java.util.List;

public class SternModConfig extends AbstractModConfig {

    @Override
    public AbstractActionBarHelper getActionBarHelper(
            ActionBarIconOverlayActivity pActivity) {
        return new SternActionBarHelper(pActivity);
    }

    @Override
    public AbstractGalleryItem createGalleryItem(ArticleDetailContent content) {
        return new SternGalleryItem((SternArticleDetail.SternContent) content);
    }

    @Override
    public boolean openSectionMoreButtonAlwaysInNewWindow() {
        return true;
    }

    @Override
    public void setPullToRefreshColours(PullToRefresh pullToRefresh) {
        // The four colours alternate between black and white, starting with black normally and
        // with white in inverted mode, so both modes show the same two colours with the order
        // swapped.
        pullToRefresh.setColorScheme(
                AppContext.isInInvertedColoursMode() ? R.color.sternWhite : R.color.sternBlack,
                AppContext.isInInvertedColoursMode() ? R.color.sternBlack : R.color.sternWhite,
                AppContext.isInInvertedColoursMode() ? R.color.sternWhite : R.color.sternBlack,
                AppContext.isInInvertedColoursMode() ? R.color.sternBlack : R.color.sternWhite);
    }

    @Override
    public GujSectionEntry.Type getVideoDefaultType() {
        return GujSectionEntry.Type.VIDEO;
    }

    @Override
    public boolean sponsoredArticleKeepsParentsTitle() {
        return false;
    }

    @Override
    public int getHyperlinkColor() {
        return ContextCompat.getColor(AppContext.context(), R.color.sternRed);
    }

    @Override
    public int getSponsoredBannerBackgroundResourceId() {
        return R.drawable.detail_sponsored_background;
    }

    @Override
    public int getImagePlaceholderResId() {
        return R.drawable.image_placeholder;
    }

    @NonNull
    @Override
    protected AbstractMenuHelper initMenuHelper() {
        return new SternMenuHelper();
    }

    @Override
    public void setRowHolderDividerColour(View viewToChange, SectionAdapter.RowHelper rowHelper) {
        // If either argument is null, the view is left unchanged.
        if (viewToChange != null && rowHelper != null) {
            // Only the LIGHT_GREY teaser style gets the invertible white-to-black background;
            // every other style, including a null teaserStyle, gets the grey one.
            if (rowHelper.teaserStyle == GujSectionEntry.TeaserStyle.LIGHT_GREY) {
                viewToChange.setBackgroundResource(R.drawable.invertable_background_white_to_black);
            } else {
                viewToChange.setBackgroundResource(R.drawable.invertable_background_grey);
            }
        }
    }

    @Override
    public Class<? extends GuJAppWidgetProvider> getWidgetProviderClass() {
        return SternAppWidgetProvider.class;
    }

    @Override
    public Class<? extends MainActivity> getMainActivityClass() {
        return SternMainActivity.class;
    }

    @Override
    public Class<? extends MainActivityNoTabs> getMainActivityNoTabsClass() {
        return SternMainActivityNoTabs.class;
    }

    /**
     * The launch activity is the same class as the tabbed main activity.
     */
    @Override
    public Class<? extends Activity> getLaunchActivityClass() {
        return SternMainActivity.class;
    }

    @Override
    protected Factory initFactory() {
        return new SternFactory();
    }

    @Override
    public boolean limitImages() {
        return true;
    }

    @Override
    public ActivityOrientationChangedListener getOrientationChangedListener(Context context) {
        return new LandscapeSupportingOrientationChangedListener(context);
    }

    @Override
    public void handleDeeplinkedOtherHost(Context context, Uri data) {
        // Only the exact path "/app_settings" opens the settings screen. Any other path, including
        // a null path, goes to the base handler. data itself must not be null, because getPath is
        // called on it.
        if ("/app_settings".equals(data.getPath())) {
            IntentUtil.startSettingsActivity(context, true);
        } else {
            super.handleDeeplinkedOtherHost(context, data);
        }
    }

    @Override
    public boolean isHomePage(GujMenuItem menuItem) {
        // The title is compared with a string resource, so the match follows the strings of the
        // current locale. A menu item whose title is null is never the home page.
        String homepageTitle = AppContext.context().getString(R.string.homepage_title);
        return homepageTitle.equals(menuItem.title);
    }

    @Override
    public List<GujSectionEntry.ArticleType> getListOfSupportedArticleTypes() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<GujSectionEntry.ArticleType> list = new ArrayList<>();
        list.add(GujSectionEntry.ArticleType.STANDARD);
        list.add(GujSectionEntry.ArticleType.CATEGORY);
        list.add(GujSectionEntry.ArticleType.EXTERNAL_LINK);
        list.add(GujSectionEntry.ArticleType.PHOTO_SHOW);
        list.add(GujSectionEntry.ArticleType.QUIZ);
        list.add(GujSectionEntry.ArticleType.VIDEO);
        return list;
    }

    @Override
    public Class getItemDetailClass(GujSectionEntry.ArticleType articleType) {
        // A null type maps to the article detail class, so callers never get null.
        if (articleType == null)
            return SternArticleDetail.class; // never return null
        switch (articleType) {
            // QUIZ is the only type with its own detail class; every other type, including those
            // in the supported list such as VIDEO, uses SternArticleDetail.
            case QUIZ:
                return SternQuizDetail.class;
            default:
                return SternArticleDetail.class;
        }
    }

    @Override
    public boolean filterOddTeasersForDoubleColumn() {
        return false;
    }

    @Override
    public String getDbAuthority() {
        return "de.qualatra.base.stern.db";
    }

    @Override
    public String getDbName() {
        return "de.qualatra.base.stern";
    }

    /**
     * SternDatabaseHelper.onUpgrade handles the step from version 1 to 2 by adding the
     * paid-categories column.
     */
    @Override
    public int getDbVersion() {
        return 2;
    }

    @Override
    public boolean substituteEmptyKickerForSharing() {
        return true;
    }

    @Override
    public String getHeroTeaserSecondText(BasicTeaserItem teaser) {
        // The teaser argument is ignored, so every hero teaser gets the same "next article"
        // string.
        return AppContext.context().getString(R.string.next_article);
    }


    @Override
    public long getDetailCacheExpirationPeriod() {
        // 1 × 60 × 1000 = 60,000 ms, which is one minute.
        return 1 * 60 * 1000;
    }

    @Override
    public Point getLimitedImageDimensions(int width, int height) {
        int maxSize = 900;
        // Images are rescaled here only when a side exceeds 900. Otherwise the base implementation
        // decides, for example for 800×600.
        if (width > maxSize || height > maxSize) {
            // When one side is 0, only the other side is clamped to 900 and the 0 is passed
            // through unchanged, for example 0×2000 gives 0×900.
            if (width == 0) {
                return new Point(0, Math.min(maxSize, height));
            } else if (height == 0) {
                return new Point(Math.min(maxSize, width), 0);
            } else {
                // Using the larger of the two ratios makes both sides fit within 900 while keeping
                // the aspect ratio. Adding 0.5f before truncating rounds to the nearest pixel.
                // Example: 1800×1200 gives a scale of max(2.0, 1.33) = 2.0, so the result is
                // 900×600.
                float scale = Math.max(width / (float) maxSize, height / (float) maxSize);
                return new Point((int) (width / scale + 0.5f), (int) (height / scale + 0.5f));
            }
        }
        return super.getLimitedImageDimensions(width, height);
    }
}
