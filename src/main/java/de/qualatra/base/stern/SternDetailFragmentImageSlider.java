/*
 * Adapts the generic landscape image-slider detail page to Stern content. It plugs in its own
 * adapter, header row, banner handling, colour inversion and gallery request code. createHeader
 * builds the headline block from the article detail. createBannerFromFeedEntry tags the banner row
 * just added with the entry's interstitial code, and invertColours walks only the rows currently
 * on screen.
 */
package de.qualatra.base.stern;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.qualatra.android.generic.DetailLandscapeFragmentImageSlider;
import de.qualatra.android.generic.adapters.ImageSliderAdapter;
import de.qualatra.android.generic.adapters.ImageSliderAdapterLandscape;
import de.qualatra.android.generic.advert.AdvertPageHelper;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.context.UiComponentContext;
import de.qualatra.android.generic.interfaces.InvertableFragmentInterface;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.ArticleDetail;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.Author;
import de.qualatra.android.generic.ui.view.EnhancedRecyclerView;
import de.qualatra.base.stern.adapters.SternImageSliderAdapter;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;
import de.qualatra.base.stern.model.itemDetail.SternImageSliderHeadContent;

import java.util.AbstractMap;
import java.util.List;

public class SternDetailFragmentImageSlider extends DetailLandscapeFragmentImageSlider implements InvertableFragmentInterface {

    /**
     * Returned by getGalleryActivityCode. createLandscapeAdapter does not pass its
     * galleryActivityCode parameter on to the adapter.
     */
    private static final int STERN_GALLERY_ACTIVITY_CODE = 1111;

    public SternDetailFragmentImageSlider(UiComponentContext uiComponentContext, MainActivityInterface activity, GlideRequests glideRequests, int position, AdvertPageHelper advertPageHelper, int viewPagerPos) {
        super(uiComponentContext, activity, glideRequests, position, advertPageHelper, viewPagerPos);
    }

    @Override
    protected ImageSliderAdapterLandscape createLandscapeAdapter(Activity act, MainActivityInterface activityInterface,
                                                                 GlideRequests glideRequests, EnhancedRecyclerView recyclerView, int galleryActivityCode) {
        // The adapter receives the base class's advertPageHelper in place of the gallery code.
        return new SternImageSliderAdapter(act, activityInterface, glideRequests, recyclerView, this.advertPageHelper);
    }

    @Override
    protected AbstractMap.SimpleEntry<ImageSliderAdapter.RowHelperImageSlide, List<? extends ArticleDetailContent>> createHeader(ArticleDetail detail) {
        SternImageSliderHeadContent sternHead = new SternImageSliderHeadContent();
        // The header is a TEXT row holding the article's kicker, headline, teaser, date, credits
        // and share URL.
        sternHead.type = ArticleDetailContent.Type.TEXT;
        sternHead.kicker = detail.getKicker();
        sternHead.headline = detail.getHeadline();
        sternHead.teaser = detail.getHead().getTeaser();
        sternHead.date = detail.getDisplayDate();
        sternHead.authors = detail.getHead().getCredits();
        sternHead.shareUrl = detail.getSharingUrl();

        // The detail must also implement SternDetailHeaderInterface, or this cast throws
        // ClassCastException.
        SternDetailHeaderInterface sternDetail = ((SternDetailHeaderInterface) detail);

        sternHead.label = sternDetail.getLabel();
        sternHead.isNeon = sternDetail.isNeon();

        List<Author> authors = detail.getHead().getCredits();

        // The agency is the name of the first credit typed ORIGINAL_SOURCE. Example: credits typed
        // [other, ORIGINAL_SOURCE, ORIGINAL_SOURCE] give the second credit's name. With null,
        // empty or no such credits it stays unset.
        if (authors != null && authors.size() > 0) {
            for (Author a : authors) {
                if (a.type == Author.AuthorType.ORIGINAL_SOURCE) {
                    sternHead.agency = a.name;
                    break;
                }
            }
        }

        return createSimpleEntry(sternHead, ImageSliderAdapter.ImageSliderRowType.HEADLINE_BLOCK);
    }

    @Override
    protected void createBannerFromFeedEntry(List<AbstractMap.SimpleEntry<ImageSliderAdapter.RowHelperImageSlide, List<? extends ArticleDetailContent>>> adapterData,
                                             ArticleDetailContent entry, int firstAnchorIndex, int lastAnchorIndex, String inlineBannerCode) {
        // The super call runs first because it appends the banner row. The last element of
        // adapterData is then taken as that row.
        super.createBannerFromFeedEntry(adapterData, entry, firstAnchorIndex, lastAnchorIndex, inlineBannerCode);

        // Entries of another content class make this cast throw. A null entry passes the cast and
        // is skipped.
        SternArticleDetail.SternContent sternEntry = (SternArticleDetail.SternContent) entry;
        if (sternEntry != null) {
            adapterData.get(adapterData.size() - 1).getKey().interstitialAdUnitCode = sternEntry.interstitial;
        }
    }

    @Override
    public void invertColours(boolean inverted) {
        // Only on-screen rows are inverted. If either bound is NO_POSITION, for example with an
        // empty list, nothing changes.
        int firstPos = list.getFirstVisiblePosition();

        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }

        int lastPos = list.getLastVisiblePosition();
        if (lastPos == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();

        int index = firstPos;
        // Example: first position 2 and last 4 visit 2, 3 and 4. A position without a view yields
        // null, which fails instanceof and is skipped.
        while (index <= lastPos) {
            View v = layoutManager.findViewByPosition(index);
            if (v instanceof InvertableLayoutInterface) {
                ((InvertableLayoutInterface) v).invertColours(inverted);
            }
            index++;
        }
    }

    @Override
    protected int getGalleryActivityCode() {
        return STERN_GALLERY_ACTIVITY_CODE;
    }
}
