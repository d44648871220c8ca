/*
 * A content block for an image slider head, adding authors, date, label, sharing URL, agency and
 * neon.
 */
package de.qualatra.base.stern.model.itemDetail;

import de.qualatra.android.generic.model.itemDetail.Author;

import java.util.List;

public class SternImageSliderHeadContent extends SternArticleDetail.SternContent {

    public List<Author> authors;

    public String date;

    public String label;

    public String shareUrl;

    /**
     * A stored flag, separate from the inherited isNeon(), which tests the link URL.
     */
    public boolean isNeon;

    public String agency;
}
