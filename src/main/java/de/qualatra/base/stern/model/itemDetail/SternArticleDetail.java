/*
 * An article detail model read from JSON. It holds a head, content blocks and an article part, and
 * answers detail-interface queries mostly from the head. After parsing, postParsing runs the base
 * step and then SternArticleDetailParser. The nested types are the head with ad and tracking
 * fields, the content block with paid categories and a neon check, and a text-slider item that
 * turns its children into marked-up content on demand.
 */
package de.qualatra.base.stern.model.itemDetail;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.qualatra.android.generic.bookmarks.annotations.BookmarkAttributeToBeSaved;
import de.qualatra.android.generic.bookmarks.annotations.BookmarkAttributeToBeSavedForOfflineReading;
import de.qualatra.android.generic.helpers.HtmlContentHelper;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.ArticleDetail;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.DetailHead;
import de.qualatra.android.generic.model.itemDetail.HtmlMarkedUpContent;
import de.qualatra.android.generic.model.itemDetail.SubNavigation;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.qualatra.base.stern.model.parsers.SternArticleDetailParser;

import java.util.ArrayList;
import java.util.List;

public class SternArticleDetail extends ArticleDetail implements SternDetailInterface {

    /**
     * The head is stored with a bookmark and restored by parsing it as a class.
     */
    @BookmarkAttributeToBeSaved(valueType = BookmarkAttributeToBeSaved.ValueTypeToBeSaved.CLASS_TO_BE_PARSED)
    public SternHead head;

    /**
     * Content blocks are kept only for offline reading of a bookmark.
     */
    @BookmarkAttributeToBeSavedForOfflineReading(valueType = BookmarkAttributeToBeSavedForOfflineReading.ValueTypeToBeSaved.CLASS_TO_BE_PARSED)
    public List<SternContent> content;

    /**
     * Unlike head and content, the article part carries no bookmark annotation.
     */
    public List<SternContent> articlePart;

    @JsonCreator
    public SternArticleDetail(@JsonProperty("articleType") String articleType) {
        super(articleType);
    }

    /**
     * Binds the JSON "related" list to the inherited related field.
     */
    public void setRelated(@JsonProperty("related") List<SternSectionEntry> related) {
        this.related = related;
    }

    @Override
    public SternHead getHead() {
        return head;
    }

    @Override
    public List<? extends ArticleDetailContent> getContent() {
        return content;
    }

    @Override
    public List<SternContent> getArticlePart() {
        return articlePart;
    }

    @Override
    public String getAdKeyword() {
        return head.adKeywords;
    }

    /**
     * The article level has no sponsor claim and no paid categories; paid categories are held on
     * content blocks and section entries instead.
     */
    @Override
    public String getAdSponsorClaim() {
        return null;
    }

    @Override
    public List<String> getPaidCategories() {
        return null;
    }

    @Override
    public String getContentCategory() {
        // The content category comes from the head's trackingCategory JSON value.
        return head.gaCategory;
    }

    @Override
    public String getLabel() {
        return head.specialKicker;
    }

    @Override
    public boolean isNeon() {
        return linkUrl != null && linkUrl.startsWith(NEON_URL_PREFIX);
    }

    @Override
    public SubNavigation getSubNavigation() {
        return head.subNavigation;
    }

    @Override
    public void postParsing() {
        super.postParsing();
        // The base post-parsing step must finish before the article-specific parser runs.
        SternArticleDetailParser.postParsing(this);
    }

    /**
     * The article head, adding ad keywords, a special kicker and a tracking category.
     */
    public static class SternHead extends DetailHead<SternContent> {
        public String adKeywords;
        public String specialKicker;

        /**
         * Bound from the JSON name trackingCategory instead of the field name.
         */
        @JsonProperty("trackingCategory")
        public String gaCategory;

        /**
         * Returns null when there is no sub-navigation.
         */
        @Override
        public String getSponsoredByFullTitle() {
            return subNavigation == null ? null : subNavigation.getSponsoredByFullTitle();
        }
    }

    /**
     * A content block that adds paid categories and a neon check based on its link URL.
     */
    public static class SternContent extends ArticleDetailContent<SternSectionEntry> {

        public List<String> paidCategories;

        public boolean isNeon() {
            return linkUrl != null && linkUrl.startsWith(NEON_URL_PREFIX);
        }

        @Override
        public boolean isInsetVideoBox() {
            // A teaser box of the block's own type that points at a video counts as an inset video
            // box, as does anything the base class already counts.
            return (this.type == ArticleDetailContent.Type.TEASER_BOX_STERN && this.articleType == GujSectionEntry.ArticleType.VIDEO) || super.isInsetVideoBox();
        }

        /**
         * Copies the given list into a new textSlides list of the same size; a null argument
         * throws NullPointerException.
         */
        public void setArticleElementList(List<SternTextSliderItem> articleElementList) {
            this.textSlides = new ArrayList<>(articleElementList.size());
            textSlides.addAll(articleElementList);
        }
    }

    /**
     * A text-slider item whose HTML children are parsed into marked-up content on request.
     */
    public static class SternTextSliderItem extends TextSliderContent {

        public String credits;

        public List<HtmlMarkedUpContent> htmlMarkedUpContent;

        /**
         * Stays true until parseOwnContent reports that the parsed content holds more than text.
         */
        public boolean isTextOnly = true;

        @JsonCreator
        public SternTextSliderItem(@JsonProperty("type") String type) {
            super(type);
        }

        /**
         * Parses only once: when htmlMarkedUpContent is already set, both fields are left as they
         * are.
         */
        public void parseOwnContent() {
            if (htmlMarkedUpContent == null) {
                HtmlContentHelper htmlContentHelper = new HtmlContentHelper();
                htmlMarkedUpContent = htmlContentHelper.parseContent(children);
                isTextOnly = htmlContentHelper.isParsedContentTextOnly();
            }
        }

        /**
         * Always reports TEXT, whatever type string was passed to the constructor.
         */
        @Override
        public TextSliderContent.TextSliderContentType getType() {
            return TextSliderContent.TextSliderContentType.TEXT;
        }
    }
}
