/*
 * Adds a paid-categories column to bookmark rows and stores it as one pipe-separated string.
 * insertRow fills this column only for bookmarks that implement SternBookmarkTeaserInterface, and
 * decodePaidCategories turns the stored text back into a list.
 */
package de.qualatra.base.stern.db;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;

import de.qualatra.android.generic.bookmarks.BookmarkTeaserInterface;
import de.qualatra.android.generic.bookmarks.tables.BookmarksTable;
import de.qualatra.base.stern.bookmarks.SternBookmarkTeaserInterface;

import java.util.ArrayList;
import java.util.List;

public class SternBookmarksTable extends BookmarksTable {
    public static final String CN_PAID_CAT = "bookmark_paid_categories";
    public static final String[] SELECT_ALL_PROJECTION = new String[]{"bookmark_local_id", "bookmark_remote_id",
            "bookmark_article_type", "bookmark_title", "bookmark_teaser", "bookmark_image", "bookmark_image_url",
            "bookmark_created_at", "bookmark_synced_at", CN_PAID_CAT};
    /**
     * Same columns as SELECT_ALL_PROJECTION minus the bookmark_image blob, for reads that do not
     * need the picture bytes.
     */
    static final String[] SELECT_ALL_EXCEPT_BITMAP_PROJECTION = new String[]{"bookmark_local_id",
            "bookmark_remote_id", "bookmark_article_type", "bookmark_title", "bookmark_teaser", "bookmark_image_url",
            "bookmark_created_at", "bookmark_synced_at", CN_PAID_CAT};

    protected static ContentValues insertRow(BookmarkTeaserInterface bookmark) {
        ContentValues values = BookmarksTable.insertRow(bookmark);
        // Other bookmark types get only the base columns, with no value for the paid-categories
        // column.
        if (bookmark instanceof SternBookmarkTeaserInterface) {
            SternBookmarkTeaserInterface sternBookmark = (SternBookmarkTeaserInterface) bookmark;
            values.put(CN_PAID_CAT, encodePaidCategories(sternBookmark.getPaidCategories()));
        }
        return values;
    }

    public static ContentValues insertRow(BookmarkTeaserInterface bookmark, byte[] image) {
        // The image bytes are added on top of the row built by the single-argument insertRow.
        ContentValues values = insertRow(bookmark);
        values.put("bookmark_image", image);
        return values;
    }

    @NonNull
    private static String encodePaidCategories(@Nullable final List<String> paidCategories) {
        // A null or empty list encodes to the empty string.
        if (!CollectionUtils.isEmpty(paidCategories)) {
            StringBuilder paidCategoriesBuilder = new StringBuilder();
            for (String category : paidCategories) {
                // Null or empty entries are skipped, and a separator is written only between kept
                // items, so ["a", "", "b"] becomes "a|b".
                if (!TextUtils.isEmpty(category)) {
                    paidCategoriesBuilder.append((paidCategoriesBuilder.length() > 0) ? "|" : "");
                    paidCategoriesBuilder.append(category);
                }
            }
            return paidCategoriesBuilder.toString();
        }
        return "";
    }

    @Nullable
    public static List<String> decodePaidCategories(@Nullable final String encodedPaidCategories) {
        if (!TextUtils.isEmpty(encodedPaidCategories)) {
            ArrayList<String> paidCategories = new ArrayList<>();
            // The pipe is escaped because String.split takes a regular expression.
            String[] paidCategoriesInArray = encodedPaidCategories.split("\\|");
            for (String category : paidCategoriesInArray) {
                if (!TextUtils.isEmpty(category)) {
                    paidCategories.add(category);
                }
            }
            // Returns null instead of an empty list, so text made only of separators such as "||"
            // decodes the same as empty or null text.
            return paidCategories.size() == 0 ? null : paidCategories;
        }
        return null;
    }
}
