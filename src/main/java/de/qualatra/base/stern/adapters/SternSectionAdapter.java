/*
 * Supplies the rows of a sectioned news list to a RecyclerView, choosing a row holder for each
 * view type and keeping separate portrait and landscape row lists. Incoming rows pass through
 * refactorItemsPreSetToParent. It splits them by phone or tablet rules into sectionDataPortrait
 * and sectionDataLand, re-inserts any registered breaking-news row, and returns the list for the
 * current orientation as the adapter's items. getItemViewType maps each row's layout type to an
 * integer that getHolderByItemViewType turns back into an inflated holder, so the two must change
 * together. The two lists also let the orientation-change methods translate a scroll position:
 * they count teasers in the old list, then walk the new list to the same count.
 */
package de.qualatra.base.stern.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.qualatra.android.generic.adapters.SectionAdapter;
import de.qualatra.android.generic.adapters.SectionAdapterLandscapeCommon;
import de.qualatra.android.generic.adapters.sectionHolders.AbstractRowHolder;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderIframe;
import de.qualatra.android.generic.adapters.sectionHolders.RowHolderStageLarge;
import de.qualatra.android.generic.advert.AdvertPageHelper;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.helpers.DeepLinkHelper;
import de.qualatra.android.generic.interfaces.GlideFragment;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.adapters.sectionHolders.HorizontallyScrolledTeaserListHolder;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderBlog;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderBreakingNews;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderBreakingNewsLand;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderButton;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderDoubleSmall;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderGridBlogsLandscape;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderGridDoubleColumnLandscape;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderHeadline;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderHtmlHeader;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderMedia;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderMedium;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderMediumLand;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderQuadrupleSmall;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderSection;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderStageTripple;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderTextLand;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderTripleSmall;
import de.qualatra.base.stern.adapters.sectionHolders.SternRowHolderBookmark;
import de.qualatra.base.stern.adapters.sectionHolders.SternRowHolderGridDoubleColumn;
import de.qualatra.base.stern.adapters.sectionHolders.SternRowHolderIframe;
import de.qualatra.base.stern.adapters.sectionHolders.SternRowHolderStageLarge;
import de.qualatra.base.stern.adapters.sectionHolders.SternRowHolderText;
import de.mineus.android.generic.util.Log;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a single breaking-news row, ordinal-based backgrounds and long-click flags, and position
 * mapping across orientations to the landscape-aware section adapter. Many switches below use
 * GujSectionEntry.Type ordinals, so reordering that enum changes their behaviour without any
 * compile error.
 */
public class SternSectionAdapter extends SectionAdapterLandscapeCommon {
    /**
     * Offset for view types that only this adapter creates. getHolderByItemViewType needs a case
     * for every BASE_VIEW_TYPE offset that getItemViewType returns. Small numbers are handled here
     * too, and values without a case here go to the superclass.
     */
    private static final int BASE_VIEW_TYPE = 7000;

    /**
     * The registered breaking-news row, or null. The same pair object is inserted into both
     * section lists, so registerBreakingNews can remove it by equality before inserting a
     * replacement. refactorItemsPreSetToParent re-inserts it after every split until clearItems
     * drops it.
     */
    private SimpleEntry<RowHelper, List<GujSectionEntry>> breakingNews;
    /**
     * True when the journal's title equals the homepage_title string. Only then do the
     * orientation-change methods apply their homepage counting rules for blog and video-box rows.
     */
    private boolean homepage;

    public SternSectionAdapter(Activity context, GlideFragment fragmentImpl,
                               int fragmentId, int viewPortWidth, GujMenuItem journal, DeepLinkHelper deepLinkHelper,
                               int pageId, AdvertPageHelper advertPageHelper, boolean isSearchPage, int screenWidthInPX) {
        super(context, fragmentImpl, fragmentId, viewPortWidth, journal, deepLinkHelper, pageId, advertPageHelper, isSearchPage, screenWidthInPX);
        // A null journal yields false instead of a NullPointerException, and the title comparison
        // is exact and case-sensitive, as String.equals is.
        homepage = journal != null && context.getString(R.string.homepage_title).equals(journal.title);
    }

    /**
     * Adds a "Breaking News" entry into the list, in front of the first non-advert row.
     *
     * @param item the entry to add.
     */
    public void registerBreakingNews(GujSectionEntry item) {
        // The pair gets a fresh RowHelper of type STERN_BREAKING_NEWS and a one-element list;
        // getItemViewType maps that type to the breaking-news holders.
        RowHelper helper = new RowHelper(GujSectionEntry.Type.STERN_BREAKING_NEWS);
        List<GujSectionEntry> sectionEntries = new ArrayList<GujSectionEntry>();

        sectionEntries.add(item);

        // Kept so the pair inserted by an earlier call can be taken out of the lists; without
        // this, a second registration would leave two breaking-news rows in the data.
        SimpleEntry<RowHelper, List<GujSectionEntry>> previous = this.breakingNews;
        this.breakingNews = new SimpleEntry<RowHelper, List<GujSectionEntry>>(helper, sectionEntries);

        // need to reinsert breaking news entry into items
        if (this.items != null && this.items.size() != 0) {
            // This only runs once items exist; with an empty adapter the new pair just waits in
            // breakingNews until refactorItemsPreSetToParent inserts it. On the first registration
            // previous is null.
            if (sectionDataPortrait != null) sectionDataPortrait.remove(previous);
            if (sectionDataLand != null) sectionDataLand.remove(previous);
            // Reinserts the row ahead of the first non-advert row, then forces a full rebind
            // because the row count and positions have shifted.
            addBreakingNewsIntoItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public GujSectionEntry getItem(int section, int row) {
        // Reads the landscape list only when the device is in landscape and the adapter keeps
        // landscape-specific data. Otherwise it reads the portrait list, for example on a tablet
        // without orientation-specific rows, where sectionDataLand is null.
        List<SimpleEntry<SectionAdapter.RowHelper, List<GujSectionEntry>>> sectionData =
                AppContext.isLandscape() && useLandscapeSpecificData() ?
                        sectionDataLand :
                        sectionDataPortrait;
        // A missing list or an index at or past the end gives null rather than an exception.
        if (sectionData != null && section < sectionData.size()) {
            List<GujSectionEntry> sectionItems = sectionData.get(section).getValue();
            if (sectionItems != null && row < sectionItems.size())
                return sectionItems.get(row);
        }
        return null;
    }

    @Override
    public void clearItems() {
        // Dropped before the superclass clears, so the next refactorItemsPreSetToParent does not
        // re-insert a stale breaking-news row into fresh data.
        breakingNews = null;
        super.clearItems();
    }

    @Override
    public void clearItems(int maxCount, boolean notify) {
        // Same reset as in clearItems(), for the bounded variant.
        breakingNews = null;
        super.clearItems(maxCount, notify);
    }

    @Override
    public void removeItem(int position) {
        // The superclass removes the row from items. Whichever section list is the very same
        // object as items is skipped by the identity checks, so that row is not removed twice. The
        // other list loses the entry at the same index, which assumes both lists line up at that
        // position.
        super.removeItem(position);
        if (sectionDataLand != items && sectionDataLand != null && position < sectionDataLand.size()) {
            sectionDataLand.remove(position);
        }
        if (sectionDataPortrait != items && sectionDataPortrait != null && position < sectionDataPortrait.size()) {
            sectionDataPortrait.remove(position);
        }
    }

    @Override
    protected List<SimpleEntry<RowHelper, List<GujSectionEntry>>> refactorItemsPreSetToParent(
            List<SimpleEntry<RowHelper, List<GujSectionEntry>>> items, boolean filter) {

        // Captured here because both split variants read isLandscape to choose which list to
        // return, and getItemViewType reads it for breaking news.
        this.isLandscape = AppContext.isLandscape();
        // splitData replaces both sectionDataPortrait and sectionDataLand and returns one of them,
        // so items now aliases a section list and the insertion below also reaches the returned
        // list.
        items = splitData(items);

        // Must follow splitData, since on tablets useLandscapeSpecificData depends on
        // containsOrientationSpecificRows, which the split sets.
        if (!useLandscapeSpecificData()) {
            sectionDataLand = null; // we don't need to hold the same data twice
        }

        // re-add breaking news
        if (breakingNews != null) {
            // Done after splitting because the split builds brand-new lists that would not contain
            // the row.
            addBreakingNewsIntoItems();
        }

        return items;
    }

    /**
     * Adds the breaking news to sectionDataPortrait and to sectionDataLand if necessary
     */
    private void addBreakingNewsIntoItems() {
        // The portrait list always gets the row; the landscape list gets it only when it is kept,
        // since sectionDataLand is null otherwise.
        addBreakingNewsIntoItems(sectionDataPortrait);
        if (useLandscapeSpecificData()) {
            addBreakingNewsIntoItems(sectionDataLand);
        }
    }

    /**
     * Adds the breaking news to the given items list
     *
     * @param items the items list the breaking news shall be added to
     */
    private void addBreakingNewsIntoItems(List<SimpleEntry<RowHelper, List<GujSectionEntry>>> items) {
        // Counts leading advert rows to find the insertion index. Example: layout types [ADVERT,
        // ADVERT, STAGE_LARGE] give counter 2, so the row becomes the third entry. An empty list,
        // or one holding only adverts, gets no breaking-news row.
        int counter = 0;
        for (SimpleEntry<RowHelper, List<GujSectionEntry>> entry : items) {
            if (entry.getKey().layoutType != GujSectionEntry.Type.ADVERT) {
                // Breaking right after add is required, because continuing the for-each over a
                // list that was just modified could throw ConcurrentModificationException.
                items.add(counter, breakingNews);
                break;
            }
            counter++;
        }
    }

    @Override
    protected void fillView(AbstractRowHolder holder, SimpleEntry<RowHelper, List<GujSectionEntry>> row, int position) {
        // The viewport size is set on every bind, not just at creation, so reused holders get
        // current dimensions. Media holders also learn the orientation captured at the last split.
        holder.setViewPortSize(viewPortWidth, viewPortHeight);
        if (holder instanceof RowHolderMedia) {
            ((RowHolderMedia) holder).setOrientation(isLandscape);
        }
        super.fillView(holder, row, position);
    }

    @Override
    public AbstractRowHolder getHolderByItemViewType(ViewGroup parent, int row) {
        View v;
        AbstractRowHolder rowHolder;
        // Each case must match a value produced by getItemViewType or by the superclass; cases 2
        // and 22 build the same headline holder.
        switch (row) {
            case 0:
                v = inflater.inflate(SternRowHolderStageLarge.getLayoutResId(), parent, false);
                rowHolder = new SternRowHolderStageLarge(v);
                break;
            case BASE_VIEW_TYPE:
                v = inflater.inflate(RowHolderStageTripple.getLayoutResId(), parent, false);
                rowHolder = new RowHolderStageTripple(v);
                break;
            case 1:
                v = inflater.inflate(SternRowHolderGridDoubleColumn.getLayoutResId(), parent, false);
                rowHolder = new SternRowHolderGridDoubleColumn(v);
                break;
            case BASE_VIEW_TYPE + 7:
                v = inflater.inflate(RowHolderDoubleSmall.getLayoutResId(), parent, false);
                rowHolder = new RowHolderDoubleSmall(v);
                break;
            case BASE_VIEW_TYPE + 8:
                v = inflater.inflate(RowHolderTripleSmall.getLayoutResId(), parent, false);
                rowHolder = new RowHolderTripleSmall(v);
                break;
            case BASE_VIEW_TYPE + 12:
                v = inflater.inflate(RowHolderQuadrupleSmall.getLayoutResId(), parent, false);
                rowHolder = new RowHolderQuadrupleSmall(v);
                break;
            case 4:
                v = inflater.inflate(SternRowHolderText.getLayoutResId(), parent, false);
                rowHolder = new SternRowHolderText(v);
                break;
            case 16:
                v = inflater.inflate(SternRowHolderBookmark.getLayoutResId(), parent, false);
                rowHolder = new SternRowHolderBookmark(v);
                break;
            // Inflates the generic iframe layout but creates this adapter's own iframe holder,
            // which also receives the deep-link helper and the value held by recycler.
            case 9:
                v = inflater.inflate(RowHolderIframe.getLayoutResId(), parent, false);
                rowHolder = new SternRowHolderIframe(v, deepLinkHelper, recycler.get());
                break;
            case BASE_VIEW_TYPE + 11:
                v = inflater.inflate(RowHolderHtmlHeader.getLayoutResId(), parent, false);
                rowHolder = new RowHolderHtmlHeader(v);
                break;
            case 3:
                v = inflater.inflate(RowHolderMedium.getLayoutResId(), parent, false);
                rowHolder = new RowHolderMedium(v);
                break;
            case BASE_VIEW_TYPE + 4:
                v = inflater.inflate(RowHolderMediumLand.getLayoutResId(), parent, false);
                rowHolder = new RowHolderMediumLand(v);
                break;
            case BASE_VIEW_TYPE + 5:
                v = inflater.inflate(RowHolderTextLand.getLayoutResId(), parent, false);
                rowHolder = new RowHolderTextLand(v);
                break;
            // Section rows reuse the large-stage layout, but with a RowHolderSection holder.
            case BASE_VIEW_TYPE + 6:
                v = inflater.inflate(RowHolderStageLarge.getLayoutResId(), parent, false);
                rowHolder = new RowHolderSection(v);
                break;
            case BASE_VIEW_TYPE + 1:
                v = inflater.inflate(RowHolderGridDoubleColumnLandscape.getLayoutResId(), parent, false);
                rowHolder = new RowHolderGridDoubleColumnLandscape(v);
                break;
            case BASE_VIEW_TYPE + 3:
                v = inflater.inflate(RowHolderGridBlogsLandscape.getLayoutResId(), parent, false);
                rowHolder = new RowHolderGridBlogsLandscape(v);
                break;
            case 11:
                v = inflater.inflate(RowHolderBlog.getLayoutResId(), parent, false);
                rowHolder = new RowHolderBlog(v);
                break;
            case 5:
                v = inflater.inflate(RowHolderButton.getLayoutResId(), parent, false);
                rowHolder = new RowHolderButton(v);
                break;
            // View types 6 and 13 share one media holder class, which is given fragmentId.
            case 6:
            case 13:
                v = inflater.inflate(RowHolderMedia.getLayoutResId(), parent, false);
                rowHolder = new RowHolderMedia(v, fragmentId);
                break;
            case BASE_VIEW_TYPE + 9:
                v = inflater.inflate(RowHolderBreakingNews.getLayoutResId(), parent, false);
                rowHolder = new RowHolderBreakingNews(v);
                break;
            case BASE_VIEW_TYPE + 10:
                v = inflater.inflate(RowHolderBreakingNewsLand.getLayoutResId(), parent, false);
                rowHolder = new RowHolderBreakingNewsLand(v);
                break;
            case 2:
                v = inflater.inflate(RowHolderHeadline.getLayoutResId(), parent, false);
                rowHolder = new RowHolderHeadline(v);
                break;
            case 21:
                v = inflater.inflate(HorizontallyScrolledTeaserListHolder.getLayoutResId(), parent, false);
                rowHolder = new HorizontallyScrolledTeaserListHolder(v);
                break;
            case 22:
                v = inflater.inflate(RowHolderHeadline.getLayoutResId(), parent, false);
                rowHolder = new RowHolderHeadline(v);
                break;
            // Returns straight away, so holders made by the superclass skip this method's
            // viewport, search-page and createView steps.
            default:
                return super.getHolderByItemViewType(parent, row);
        }

        // Set before createView so these values are already in place when createView runs with the
        // advert page helper.
        rowHolder.setViewPortSize(viewPortWidth, viewPortHeight);
        rowHolder.setIsOnSearchPage(isSearchPage);
        rowHolder.createView(v, this.advertPageHelper);

        return rowHolder;
    }

    /**
     * Evtl. overridden function which passes the item type of the adapter at given position
     * back to the <code>RecyclerView</code>, which will then itself pass it to
     * <code>onCreateViewHolder</code>. You may want to use other than the default view types
     * you have prepared for this.
     *
     * @param position the position of the item the <code>RecyclerView</code> needs the layout for
     * @return the item type to deliver to <code>onCreateViewHolder</code> for layout selection
     * purposes
     */
    @Override
    public int getItemViewType(int position) {
        // 1 is the result for positions outside items or when items is null, and for
        // STERN_VIDEO_DOUBLE_COLUMN rows in the non-landscape layout; all of these map to the
        // double-column grid holder.
        int result = 1;

        if (items != null && position < items.size()) {
            switch (items.get(position).getKey().layoutType) {
                case SMALL:
                    return 3;
                case BLOG:
                    return 11;
                case STERN_BREAKING_NEWS:
                    // Uses isLandscape from the last split rather than the live orientation.
                    // Example: on a phone in portrait this returns 7009 (RowHolderBreakingNews),
                    // while on a tablet, or on a phone in landscape, it returns 7010
                    // (RowHolderBreakingNewsLand).
                    return AppContext.isPhone() && !isLandscape ? BASE_VIEW_TYPE + 9 : BASE_VIEW_TYPE + 10;
                case HTML_HEADER:
                    return BASE_VIEW_TYPE + 11;
                default:
                    // The four types above map the same way in every layout. The rest depend on
                    // AppContext.useLandscapeLayout(), which is checked separately from
                    // isLandscape.
                    if (!AppContext.useLandscapeLayout()) {
                        switch (items.get(position).getKey().layoutType) {
                            case STERN_VIDEO_DOUBLE_COLUMN:
                                result = 1;
                                break;
                            default:
                                result = super.getItemViewType(position);
                                break;
                        }
                    } else {
                        // The landscape layout maps its own types to BASE_VIEW_TYPE offsets; for
                        // example, STERN_SMALL_QUADRUPLE gives 7012 and so
                        // RowHolderQuadrupleSmall. Unlisted types take the superclass value.
                        switch (items.get(position).getKey().layoutType) {
                            case STAGE_LARGE_TRIPLE:
                                result = BASE_VIEW_TYPE;
                                break;
                            case LIST_DOUBLE_COLUMN:
                                result = BASE_VIEW_TYPE + 1;
                                break;
                            case STERN_BLOG_DOUBLE_COLUMN:
                                result = BASE_VIEW_TYPE + 3;
                                break;
                            case STERN_MEDIUM_LANDSCAPE:
                                result = BASE_VIEW_TYPE + 4;
                                break;
                            case STERN_TEXT_LANDSCAPE:
                                result = BASE_VIEW_TYPE + 5;
                                break;
                            case STERN_SECTION_LANDSCAPE:
                                result = BASE_VIEW_TYPE + 6;
                                break;
                            case STERN_SMALL_DOUBLE:
                                result = BASE_VIEW_TYPE + 7;
                                break;
                            case SMALL_TRIPLE:
                                result = BASE_VIEW_TYPE + 8;
                                break;
                            case STERN_SMALL_QUADRUPLE:
                                result = BASE_VIEW_TYPE + 12;
                                break;
                            default:
                                result = super.getItemViewType(position);
                                break;
                        }
                    }
            }
        }
        return result;
    }


    @Override
    protected void setBackground(GujSectionEntry.Type type, RowHelper helper) {
        // cases are ordinals of GujSectionEntry.Type
        switch (type.ordinal()) {
            // Ordinals 22 and 26 get a transparent colour and leave backgroundDrawableResId
            // untouched.
            case 22:
            case 26:
                helper.backgroundColor = activity.getResources().getColor(
                        android.R.color.transparent);
                break;
            // A smoke background regardless of teaser style, with greyType -1. Other branches set
            // greyType to 1 or -2, or leave it unchanged.
            case 16:
            case 51:
                helper.backgroundDrawableResId = R.drawable.invertable_background_smoke;
                helper.greyType = -1;
                break;
            case 50:
                helper.backgroundDrawableResId = R.drawable.default_selector_invertable;
                break;
            // Ordinals 5 and 6 follow the teaser style: LIGHT_GREY gives the smoke background with
            // greyType 1, and anything else gives the default selector with greyType unchanged.
            case 5:
            case 6:
                if (helper.teaserStyle == GujSectionEntry.TeaserStyle.LIGHT_GREY) {
                    helper.backgroundDrawableResId = R.drawable.invertable_background_smoke;
                    helper.greyType = 1;
                } else {
                    helper.backgroundDrawableResId = R.drawable.default_selector_invertable;
                }
                break;
            // Ordinal 15 uses a gradient and greyType -2 when LIGHT_GREY; otherwise it only sets a
            // transparent colour.
            case 15:
                if (helper.teaserStyle == GujSectionEntry.TeaserStyle.LIGHT_GREY) {
                    helper.backgroundDrawableResId = R.drawable.gradient_smoke_lightsmoke_invertable;
                    helper.greyType = -2;
                } else {
                    helper.backgroundColor = activity.getResources().getColor(
                            android.R.color.transparent);
                }
                break;
            // All other types: LIGHT_GREY gets the section selector variant of the smoke
            // background, and anything else gets the default selector.
            default:
                if (helper.teaserStyle == GujSectionEntry.TeaserStyle.LIGHT_GREY) {
                    helper.backgroundDrawableResId = R.drawable.smoke_section_selector_invertable;
                    helper.greyType = 1;
                } else {
                    helper.backgroundDrawableResId = R.drawable.default_selector_invertable;
                }
        }
    }

    /**
     * Splits the given data list into a portrait and a landscape list, using the phone or tablet rules.
     *
     * @param items the data to split before they are set as <code>items</code> to the adapter.
     * @return the data list for the current display mode.
     */
    private List<SimpleEntry<RowHelper, List<GujSectionEntry>>> splitData(List<SimpleEntry<RowHelper, List<GujSectionEntry>>> items) {
        // isTablet decides which rule set fills the two lists; each variant rebuilds both lists
        // from scratch.
        if (isTablet) {
            return splitDataForTablet(items);
        } else {
            return splitDataForPhone(items);
        }
    }

    /**
     * Only PAGE_HEADER rows are dropped on phones. The method is static, so it needs no adapter
     * instance.
     */
    public static boolean isIgnoredForPhone(RowHelper helper) {
        switch (helper.layoutType) {
            case PAGE_HEADER:
                return true;
        }
        return false;
    }

    private List<SimpleEntry<RowHelper, List<GujSectionEntry>>> splitDataForPhone(List<SimpleEntry<RowHelper, List<GujSectionEntry>>> items) {
        // Fresh lists sized to the input. The same pair objects end up shared between both lists,
        // so a change to a RowHelper affects both orientations.
        sectionDataPortrait = new ArrayList<SimpleEntry<RowHelper, List<GujSectionEntry>>>(items.size());
        sectionDataLand = new ArrayList<SimpleEntry<RowHelper, List<GujSectionEntry>>>(items.size());

        for (SimpleEntry<RowHelper, List<GujSectionEntry>> pair : items) {
            RowHelper helper = pair.getKey();
            // filter out junk
            if (isIgnoredForPhone(helper)) {
                continue;
            }
            // cases are ordinals of GujSectionEntry.Type
            switch (helper.layoutType.ordinal()) {
                // These portrait-only ordinals are exactly the ones isIgnoredForTablet drops,
                // except ordinal 9.
                case 3:
                case 12:
                case 27:
                case 8:
                case 7:
                case 13:
                case 4:
                    sectionDataPortrait.add(pair); // these rows go to the portrait only
                    break;
                // Ordinals 22 and 26 here are also the ones setBackground makes transparent.
                case 22:
                case 26:
                case 28:
                case 30:
                case 29:
                case 25:
                case 23:
                    sectionDataLand.add(pair); // these rows go to the land only
                    break;
                // Rows of any other type appear in both lists, keeping their relative order.
                default:
                    sectionDataPortrait.add(pair);
                    sectionDataLand.add(pair);
            }
        }

        // On phones both lists are kept, so the result simply follows the orientation captured in
        // refactorItemsPreSetToParent.
        return isLandscape ? sectionDataLand : sectionDataPortrait;
    }

    /**
     * Tablets drop ordinals 3, 12, 27, 9, 8, 7, 13 and 4 entirely, before any orientation sorting;
     * the two return-true groups behave identically.
     */
    public static boolean isIgnoredForTablet(RowHelper helper) {
        // cases are ordinals of GujSectionEntry.Type
        switch (helper.layoutType.ordinal()) {
            case 3:
            case 12:
            case 27:
                return true;
            case 9:
            case 8:
            case 7:
            case 13:
            case 4:
                return true;
            default:
                return false;
        }
    }


    /**
     * Splits the given data list into two lists.
     *
     * @param items the data to split before they are set as <code>items</code> to the adapter.
     * @return the data list for the current display mode.
     */
    private List<SimpleEntry<RowHelper, List<GujSectionEntry>>> splitDataForTablet(List<SimpleEntry<RowHelper, List<GujSectionEntry>>> items) {
        // This method only ever sets containsOrientationSpecificRows to true and does not clear
        // it, so a true value from an earlier split carries into this one.
        sectionDataPortrait = new ArrayList<SimpleEntry<RowHelper, List<GujSectionEntry>>>(items.size());
        sectionDataLand = new ArrayList<SimpleEntry<RowHelper, List<GujSectionEntry>>>(items.size());

        for (SimpleEntry<RowHelper, List<GujSectionEntry>> pair : items) {
            RowHelper helper = pair.getKey();

            // filter out junk
            if (isIgnoredForTablet(helper)) {
                continue;
            }
            // VIDEO and VIDEO_INNER rows are sorted by type; every other row is sorted by its
            // helper's orientation restriction.
            switch (helper.layoutType) {
                case VIDEO:
                case VIDEO_INNER:
                    sectionDataPortrait.add(pair); // only the portrait layout should contain videos
                    containsOrientationSpecificRows = true;
                    break;
                default:
                    // Any non-null restriction other than PORTRAIT lands in the landscape list
                    // only, and either restriction marks the data as orientation-specific.
                    if (helper.orientation == null) { // this row is the same in portrait and landscape
                        sectionDataPortrait.add(pair);
                        sectionDataLand.add(pair);
                    } else if (helper.orientation == RowHelper.OrientationRestriction.PORTRAIT) { // this row only fits on portrait
                        sectionDataPortrait.add(pair);
                        containsOrientationSpecificRows = true;
                    } else { // this row only fits on landscape
                        sectionDataLand.add(pair);
                        containsOrientationSpecificRows = true;
                    }
                    break;
            }
        }

        // Without orientation-specific rows both lists hold the same rows, so the portrait list
        // serves both orientations, and refactorItemsPreSetToParent then discards sectionDataLand.
        return containsOrientationSpecificRows && isLandscape ? sectionDataLand : sectionDataPortrait;
    }

    /**
     * Calculates the row position of the item at position <code>oldPosition</code> in the list
     * which will be displayed after the screen's orientation has changed.
     *
     * @param oldPosition         the row position in the list before the orientation change
     * @param previousWasPortrait whether the previous orientation was portrait
     * @return the row position in the list after the orientation change
     */
    @Override
    public int getRowPositionAfterOrientationChange(int oldPosition, boolean previousWasPortrait) {
        // Both variants read the section lists as they stand, so they must run while those lists
        // still hold the data built by the last split.
        if (isTablet) {
            return getRowPositionAfterOrientationChangeOnTablet(oldPosition, previousWasPortrait);
        } else {
            return getRowPositionAfterOrientationChangeOnPhone(oldPosition, previousWasPortrait);
        }
    }

    /**
     * Translates a row index by teaser count. The first loop sums the teasers in old rows before
     * oldPosition, plus one for the target row. The second loop walks the new list until its
     * running count reaches that sum, and returns the index of the row where it did. Example
     * without homepage rules: old sizes [1, 2, 1] and oldPosition 2 give 1 + 2 + 1 = 4; new sizes
     * [3, 2] reach 3, then 5, so row 1 is returned.
     */
    private int getRowPositionAfterOrientationChangeOnPhone(int oldPosition, boolean previousWasPortrait) {
        int row = 0, oldSmallCount = 0, teaserSpecificCount = 0, smallCount = 0, blogCount = 0, teaserCount = 0, newSmallCount = 0;
        // previousWasPortrait picks the list being left; the other list is walked afterwards.
        List<SimpleEntry<RowHelper, List<GujSectionEntry>>> oldData = previousWasPortrait ? sectionDataPortrait : sectionDataLand;
        List<SimpleEntry<RowHelper, List<GujSectionEntry>>> newData;

        // A negative oldPosition or an empty old list leaves the count at 0, so the second loop
        // does not run and -1 is returned. An oldPosition past the end counts every old row.
        for (; row < oldData.size() && row <= oldPosition; row++) {
            if (row == oldPosition) {
                teaserCount++;
                break;
            }
            SimpleEntry<RowHelper, List<GujSectionEntry>> entry = oldData.get(row);
            // Rows with a null or empty teaser list count as a single teaser.
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                int size;
                // smallCount only measures a consecutive run of video-box rows, so any other
                // non-empty row resets it. oldSmallCount, used for blog rows, is never reset and
                // spans the whole list.
                if (!entry.getKey().isWithinVideoBox) {
                    smallCount = 0;
                }
                // When leaving the homepage landscape list, blog double-column rows add teasers
                // until the running blog count reaches 3, and at 2 they add just one. Example:
                // blog rows of 2, 2 and 2 add 2, then 1, then 0.
                if (!previousWasPortrait && homepage && entry.getKey().layoutType == GujSectionEntry.Type.STERN_BLOG_DOUBLE_COLUMN) {
                    if (oldSmallCount < 3) {
                        if (oldSmallCount == 2) {
                            teaserCount++;
                            oldSmallCount++;
                        } else {
                            size = entry.getValue().size();
                            oldSmallCount += size;
                            teaserCount += size;
                        }
                    }
                } else if (!previousWasPortrait && homepage && entry.getKey().isWithinVideoBox) {
                    // Each run of video-box rows contributes at most two teasers. Example: rows of
                    // 3 and 3 add min(2, 3) = 2 and then nothing, while rows of 1 and 3 add 1 and
                    // then 1.
                    if (smallCount < 2) {
                        int add = smallCount == 1 ? 1 : Math.min(2, entry.getValue().size());
                        smallCount += add;
                        teaserCount += add;
                    }
                } else {
                    // Outside the homepage landscape cases, every teaser in the row counts.
                    size = entry.getValue().size();
                    teaserCount += size;
                }
            } else {
                teaserCount++;
            }
        }

        Log.debug("SternSectionAdapter: getRowPosition() - row index in old data: " + oldPosition);
        Log.debug("SternSectionAdapter: getRowPosition() - teasers count in old data: " + teaserCount);

        // teaserSpecificCount becomes the target. oldPosition is reused as the new row index,
        // starting at -1 so that the first walked row yields 0.
        teaserSpecificCount = teaserCount;
        teaserCount = 0;
        newData = previousWasPortrait ? sectionDataLand : sectionDataPortrait;
        oldPosition = -1;

        // Stops at the first row that brings the count to or past the target; if the new list runs
        // out first, its last index is returned.
        for (row = 0; row < newData.size() && teaserCount < teaserSpecificCount; row++) {
            SimpleEntry<RowHelper, List<GujSectionEntry>> entry = newData.get(row);
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                int size;
                if (!entry.getKey().isWithinVideoBox) {
                    newSmallCount = 0;
                }
                // The same blog and video-box limits apply when entering the homepage landscape
                // list, with their own counters, so both directions count such rows alike.
                if (previousWasPortrait && homepage && entry.getKey().layoutType == GujSectionEntry.Type.STERN_BLOG_DOUBLE_COLUMN) {
                    if (blogCount < 3) {
                        if (blogCount == 2) {
                            teaserCount++;
                            blogCount++;
                        } else {
                            size = entry.getValue().size();
                            blogCount += size;
                            teaserCount += size;
                        }
                    }
                } else if (previousWasPortrait && homepage && entry.getKey().isWithinVideoBox) {
                    if (newSmallCount < 2) {
                        int add = newSmallCount == 1 ? 1 : Math.min(2, entry.getValue().size());
                        newSmallCount += add;
                        teaserCount += add;
                    }
                } else {
                    size = entry.getValue().size();
                    teaserCount += size;
                }
            } else {
                teaserCount++;
            }
            // Incremented once per walked row, including rows that add few teasers.
            oldPosition++;
        }

        Log.debug("SternSectionAdapter: getRowPosition() - teasers count in new data: " + teaserCount);
        Log.debug("SternSectionAdapter: getRowPosition() - row index in new data: " + oldPosition);

        return oldPosition;
    }

    /**
     * Uses the same two-pass teaser matching as on phones, but the only special cases are homepage
     * video rows. The landscape tablet list holds no VIDEO rows, since splitDataForTablet puts
     * them in the portrait list only.
     */
    private int getRowPositionAfterOrientationChangeOnTablet(int oldPosition, boolean previousWasPortrait) {
        int row = 0, teaserSpecificCount = 0, teaserCount = 0;
        boolean prevWasVideo = false;
        List<SimpleEntry<RowHelper, List<GujSectionEntry>>> oldData = previousWasPortrait ? sectionDataPortrait : sectionDataLand;
        List<SimpleEntry<RowHelper, List<GujSectionEntry>>> newData;

        // The loop bounds, and the -1 result for a negative oldPosition or an empty list, match
        // the phone variant.
        for (; row < oldData.size() && row <= oldPosition; row++) {
            if (row == oldPosition) {
                teaserCount++;
                break;
            }
            SimpleEntry<RowHelper, List<GujSectionEntry>> entry = oldData.get(row);
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                // Non-empty rows add their full size unless a portrait VIDEO row is being left.
                if (!previousWasPortrait || entry.getKey().layoutType != GujSectionEntry.Type.VIDEO) {
                    teaserCount += entry.getValue().size();
                    continue;
                }
                // On the homepage, a portrait VIDEO row followed in oldData by a video-box row adds
                // no teasers. Any other VIDEO row, and any empty row, counts as one.
                if (homepage && oldData.get(row + 1).getKey().isWithinVideoBox) {
                    continue; // because videos are shown as horizontally scrolled list in landscape mode on tablets...
                }
            }
            teaserCount++;
        }

        Log.debug("SternSectionAdapter: getRowPosition() - row index in old data: " + oldPosition);
        Log.debug("SternSectionAdapter: getRowPosition() - teasers count in old data: " + teaserCount);

        teaserSpecificCount = teaserCount;
        teaserCount = 0;
        // The target is fixed from here on, except that the second loop may raise it.
        newData = previousWasPortrait ? sectionDataLand : sectionDataPortrait;
        oldPosition = -1;

        for (row = 0; row < newData.size() && teaserCount < teaserSpecificCount; row++) {
            SimpleEntry<RowHelper, List<GujSectionEntry>> entry = newData.get(row);
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                // Example: with target 4, a VIDEO row of 1 followed by a video-box row of 3
                // reaches 4 at the second row, but the bump to 5 moves the result one row further.
                if (prevWasVideo && homepage && !previousWasPortrait && entry.getKey().isWithinVideoBox && entry.getValue().size() == 3) {
                    teaserSpecificCount++;  // compensate newly created horizontally scrolled list of videos in landscape mode on tablet
                }
                teaserCount += entry.getValue().size();
                // prevWasVideo reflects the last non-empty row walked; empty rows leave it
                // unchanged.
                prevWasVideo = entry.getKey().layoutType == GujSectionEntry.Type.VIDEO;
            } else {
                teaserCount++;
            }
            // Counts walked rows, so the final value is the index of the last row visited.
            oldPosition++;
        }

        Log.debug("SternSectionAdapter: getRowPosition() - teasers count in new data: " + teaserCount);
        Log.debug("SternSectionAdapter: getRowPosition() - row index in new data: " + oldPosition);

        return oldPosition;
    }

    @Override
    protected boolean useLandscapeSpecificData() {
        // Phones always keep both lists; tablets keep the landscape list only when the last split
        // found orientation-specific rows.
        return !isTablet || containsOrientationSpecificRows;
    }

    /**
     * defines, if <code>type</code> would add an onItemLongClickListener to the holder of the
     * layout defined in <code>helper</code>. This will influence the click handling in the row
     * holder.
     *
     * @param type   the data type the layout of which shall be checked for an
     *               onItemLongClickListener.
     * @param helper the helper which caches layout relevant data for the use in
     *               <code>onCreateViewHolder</code>.
     */
    @Override
    protected void setHasOnItemLongClickListener(final GujSectionEntry.Type type, final RowHelper helper) {
        // cases are ordinals of GujSectionEntry.Type
        switch (type.ordinal()) {
            // Ordinals 3, 12 and 5, and the longer group below, all enable the listener. Any
            // unlisted type gets false, so each call overwrites an earlier value on the helper.
            case 3:
            case 12:
            case 5:
                helper.hasOnItemLongClickListener = true;
                break;
            case 27:
            case 22:
            case 2:
            case 26:
            case 28:
            case 30:
            case 29:
            case 25:
            case 23:
            case 24:
            case 8:
            case 7:
            case 13:
            case 4:
            case 60:
                helper.hasOnItemLongClickListener = true;
                break;
            default:
                helper.hasOnItemLongClickListener = false;
                break;
        }
    }
}
