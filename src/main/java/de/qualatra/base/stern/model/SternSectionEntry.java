/*
 * A section teaser entry read by Jackson. It adds the label, the neon check and the paid
 * categories required by the header and bookmark interfaces.
 */
package de.qualatra.base.stern.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.bookmarks.SternBookmarkTeaserInterface;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;

import java.util.ArrayList;
import java.util.List;

public class SternSectionEntry extends GujSectionEntry implements SternDetailHeaderInterface, SternBookmarkTeaserInterface {

    /**
     * Filled from the JSON field of the same name and returned unchanged by getPaidCategories, so
     * it may be null.
     */
    public List<String> paidCategories;

    /**
     * Nested entries are copied into a new list held in the inherited entries field. When the JSON
     * has no entries, that field is left untouched.
     */
    @JsonCreator
    public SternSectionEntry(@JsonProperty("type") String type, @JsonProperty("articleType") String articleType,
                             @JsonProperty("entries") List<SternSectionEntry> entries) {
        super(type, articleType);
        if (entries != null) {
            this.entries = new ArrayList<>();
            for (SternSectionEntry entry : entries) {
                this.entries.add(entry);
            }
        }
    }

    @Override
    public String getLabel() {
        // The label is the entry's special kicker.
        return specialKicker;
    }

    @Override
    public boolean isNeon() {
        // The check is a plain prefix test: "/neon/abc" gives true, while "/panorama/neon/" gives
        // false.
        return linkUrl != null && linkUrl.startsWith(NEON_URL_PREFIX);
    }

    @Override
    public List<String> getPaidCategories() {
        return paidCategories;
    }
}
