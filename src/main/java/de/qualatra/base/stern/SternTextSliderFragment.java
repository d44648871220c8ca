/*
 * Adjusts the article text slider: it gives the root view an invertable off-white background,
 * inserts a headline item after any leading banners, and has each text item parse its own content.
 * TextSliderHeadline is the item type for that headline; it reports HEADLINE and carries no ad
 * unit.
 */
package de.qualatra.base.stern;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.qualatra.android.generic.TextSliderFragment;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;

import java.util.List;

public class SternTextSliderFragment extends TextSliderFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The background is applied to the view the base class built, after it returns.
        root.setBackgroundResource(R.drawable.invertable_background_offwhite);
        return root;
    }

    @Override
    protected List<TextSliderContent> createData(@NonNull ArticleDetailContent articleContent,
                                                 @Nullable AdIdsContainer.AdUnitCode adUnitCode,
                                                 @Nullable String tntLevel1, @Nullable String tntLevel2) {
        List<TextSliderContent> items = super.createData(articleContent, adUnitCode, tntLevel1, tntLevel2);
        // A null or empty list is returned as is, with no headline added.
        if (items != null && items.size() != 0) {
            if (!TextUtils.isEmpty(articleContent.headline)) {
                // insert the headline after any leading banners
                int index = 0;
                // Example: types [BANNER, BANNER, TEXT] give index 2, so the headline comes third;
                // if every item is a banner, index equals the size and the headline is appended.
                while (index < items.size() && items.get(index).getType() == TextSliderContent.TextSliderContentType.BANNER) {
                    ++index;
                }
                // The "headline" type string only feeds the constructor; getType always returns
                // HEADLINE.
                TextSliderHeadline help = new TextSliderHeadline("headline");
                help.headline = articleContent.headline;
                items.add(index, help);
            }

            // The inserted headline is skipped because its type is HEADLINE, not TEXT; every TEXT
            // item must be a SternTextSliderItem for the cast to succeed.
            for (TextSliderContent item : items) {
                if (item.getType() == TextSliderContent.TextSliderContentType.TEXT) {
                    ((SternArticleDetail.SternTextSliderItem)item).parseOwnContent();
                }
            }
        }

        return items;
    }

    public static class TextSliderHeadline extends TextSliderContent {

        public String headline;

        /**
         * Jackson can build this type from JSON by passing the "type" property to this
         * constructor.
         */
        @JsonCreator
        TextSliderHeadline(@JsonProperty("type") String type) {
            super(type);
        }

        @Override
        public TextSliderContentType getType() {
            return TextSliderContentType.HEADLINE;
        }

        @Override
        public AdIdsContainer.AdUnitCode getAdUnitCode() {
            // Headlines carry no ad unit code.
            return null;
        }
    }
}
