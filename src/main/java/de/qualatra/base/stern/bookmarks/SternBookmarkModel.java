/*
 * Bookmark record that adds a list of paid categories to the base bookmark fields. It also reports
 * a label taken from the base model's specialKicker and a neon flag.
 */
package de.qualatra.base.stern.bookmarks;

import android.database.Cursor;

import de.qualatra.android.generic.bookmarks.BookmarkModel;
import de.qualatra.base.stern.db.SternBookmarksTable;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;

import java.util.List;

public class SternBookmarkModel extends BookmarkModel implements SternDetailHeaderInterface, SternBookmarkTeaserInterface {
	public List<String> paidCategories;

	@Override public String getLabel() {
		return specialKicker;
	}

	@Override public boolean isNeon() {
		return linkUrl != null && linkUrl.startsWith("/neon/");
	}

	@Override public List<String> getPaidCategories() {
		return paidCategories;
	}

	public static BookmarkModel fromCursor(Cursor cursor) {
		// The cast needs BookmarkModel.fromCursor to return a SternBookmarkModel; any other
		// subtype throws ClassCastException before the paid categories are read.
		SternBookmarkModel model = (SternBookmarkModel) BookmarkModel.fromCursor(cursor);
		model.paidCategories = SternBookmarksTable.decodePaidCategories(getStringValue(cursor, "bookmark_paid_categories"));
		return model;
	}
}
