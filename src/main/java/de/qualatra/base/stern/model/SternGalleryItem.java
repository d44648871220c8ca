/*
 * A gallery item built from an article content block. It converts the block's HTML title and
 * description during initialisation and returns them as the caption title and description.
 */
package de.qualatra.base.stern.model;

import de.qualatra.android.generic.model.AbstractGalleryItem;
import de.qualatra.android.generic.util.ParsingUtil;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;

public class SternGalleryItem extends AbstractGalleryItem<SternArticleDetail.SternContent> {

    /**
     * Holds the converted description HTML; it stays null until one of the initialisers has run.
     */
    private String descriptionString;

    public SternGalleryItem(SternArticleDetail.SternContent content) {
        super(content);
    }

    /**
     * Runs the base initialisation first, so the headline converted here replaces any value the
     * base set.
     */
    @Override
    protected void initializeGalleryItem(SternArticleDetail.SternContent content) {
        super.initializeGalleryItem(content);
        descriptionString = ParsingUtil.convertTags2Html(content.descriptionHtml, null, true);
        headline = ParsingUtil.convertTags2Html(content.titleHtml, null, true);
    }

    @Override
    protected void initializeSingleImageItem(SternArticleDetail.SternContent content) {
        super.initializeSingleImageItem(content);
        descriptionString = ParsingUtil.convertTags2Html(content.descriptionHtml, null, true);
        headline = ParsingUtil.convertTags2Html(content.titleHtml, null, true);
    }

    @Override
    public String getHtmlMarkedUpCaptionTitle() {
        return headline;
    }

    @Override
    public String getHtmlMarkedUpDescription() {
        return descriptionString;
    }
}
