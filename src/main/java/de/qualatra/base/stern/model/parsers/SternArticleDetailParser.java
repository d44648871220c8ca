package de.qualatra.base.stern.model.parsers;

import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.GujSectionEntry.ArticleType;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent.Type;
import de.qualatra.android.generic.model.parsers.AbstractArticleDetailParser;
import de.qualatra.base.stern.model.SternSectionEntry;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail.SternContent;

import java.util.List;

/**
 * Stern specific post-processing of a parsed article detail; the content list is changed in place.
 */
public class SternArticleDetailParser extends AbstractArticleDetailParser {
    public static void postParsing(SternArticleDetail item) {
        // The shared post-processing runs before the Stern specific changes below.
        postParse(item);

        List<?> contentList = item.getContent();
        if (contentList == null)
            return;

        // Determine the images to be displayed:
        // a standard article takes the images of its head image or head video,
        // a photo show takes the images of the first content entry that has some.
        boolean waitForImages = false;
        if (item.getArticleType() == ArticleType.STANDARD) {
            if (item.head.image != null)
                item.images = ((SternContent) item.head.image).images;
            else if (item.head.video != null)
                item.images = ((SternContent) item.head.video).images;
        } else if (item.getArticleType() == ArticleType.PHOTO_SHOW) {
            waitForImages = true;
        }

        // An index loop because entries are removed while iterating; the bound reads the current
        // size each pass.
        for (int i = 0; i < contentList.size(); i++) {
            SternContent content = (SternContent) contentList.get(i);

            // This check runs before any removal below, so even an entry removed later can supply
            // the photo show images.
            if (waitForImages) {
                // in case of a photo show we use the first available picture as the page top
                // image
                if (content.images != null) {
                    item.images = content.images;
                    waitForImages = false;
                }
            }

            // Only teaser list elements are removed or rewritten; all other entries stay, at most
            // turned into quotes.
            if (!(content.type == Type.TEASER_LIST_ELEMENT)) {
                // paragraphs marked as quotes become quote elements
                if (content.type == Type.P && ArticleDetailContent.ContentType.QUOTE.match(content.contentType))
                    content.type = Type.QUOTE;
                continue;
            }

            // remove 'sidebar' based article entries
            if ("sidebar".equals(content.contentType) || "04: 3x4 Square".equals(content.contentType)) {
                contentList.remove(i);
                // Stepping back keeps the entry that shifted into slot i from being skipped.
                i--;
            }
            // exclude 'relateds' based article entries and put them to the appropriate article detail
            // container
            else if ("relateds".equals(content.contentType)) {
                // Several 'relateds' entries overwrite each other, so the last one wins.
                item.related = content.entries;
                contentList.remove(i);
                i--;
            } else {
                refactorTeaserList(content);
            }
        }
    }

    /**
     * Collapses a teaser list into one teaser built from its first entry and drops the other
     * entries. A null or empty list is left as a teaser list element.
     */
    private static SternContent refactorTeaserList(SternContent content) {
        if (content.entries == null || content.entries.size() <= 0)
            return content;

        SternSectionEntry entry = content.entries.get(0);

        // the first entry of the teaser list turns the element into a video teaser or a teaser box
        content.type = entry.articleType == GujSectionEntry.ArticleType.VIDEO ? Type.VIDEO : Type.TEASER_BOX_STERN;
        content.articleType = entry.articleType;
        content.contentId = entry.contentId;
        content.linkUrl = entry.linkUrl;
        content.kicker = entry.kicker;
        content.headline = entry.headline;
        content.images = entry.images;
        // The first entry's ad label becomes a one-element array.
        content.adLabels = new String[]{entry.getAdLabel()};
        content.entries = null;
        content.paidCategories = entry.paidCategories;

        return content;
    }
}
