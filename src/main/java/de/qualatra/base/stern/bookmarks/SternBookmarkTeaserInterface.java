/*
 * Bookmark teaser contract extended with access to a list of paid categories.
 */
package de.qualatra.base.stern.bookmarks;

import de.qualatra.android.generic.bookmarks.BookmarkTeaserInterface;

import java.util.List;

public interface SternBookmarkTeaserInterface extends BookmarkTeaserInterface {
	List<String> getPaidCategories();
}
