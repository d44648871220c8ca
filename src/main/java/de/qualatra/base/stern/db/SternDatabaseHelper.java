/*
 * Database helper for a bookmarks table that carries the extra paid-categories column. It creates
 * the table with the column on a fresh install, adds it with ALTER TABLE when upgrading from
 * version 1 to 2, and delegates row building, projections and cursor reading to
 * SternBookmarksTable and SternBookmarkModel.
 */
package de.qualatra.base.stern.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.qualatra.android.generic.bookmarks.BookmarkModel;
import de.qualatra.android.generic.bookmarks.BookmarkTeaserInterface;
import de.qualatra.android.generic.db.DatabaseHelper;
import de.qualatra.base.stern.bookmarks.SternBookmarkModel;

public class SternDatabaseHelper extends DatabaseHelper {

    private static final String DATABASE_UPGRADE_1_TO_2 = "ALTER TABLE bookmarks" +
            " ADD COLUMN " + SternBookmarksTable.CN_PAID_CAT + " TEXT";

    protected SternDatabaseHelper(Context context) {
        super(context);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 adds the column here. Any other pair of versions, such
        // as 1 to 3, goes to the base onUpgrade instead.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(DATABASE_UPGRADE_1_TO_2);
        } else {
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public ContentValues insertBookmarkTableRow(BookmarkTeaserInterface bookmark, byte[] image) {
        return SternBookmarksTable.insertRow(bookmark, image);
    }

    @Override
    public String[] getSelectAllExceptBitmapProjection() {
        return SternBookmarksTable.SELECT_ALL_EXCEPT_BITMAP_PROJECTION;
    }

    @Override
    public BookmarkModel getBookmarkFromCursor(Cursor cursor) {
        return SternBookmarkModel.fromCursor(cursor);
    }

    @Override
    protected String getCreateBookmarksTableCommand() {
        // New databases get the paid-categories column directly, so they never need the 1 to 2
        // ALTER TABLE. bookmark_data is created here but appears in neither projection of
        // SternBookmarksTable.
        return "CREATE TABLE bookmarks (bookmark_local_id" +
                " INTEGER PRIMARY KEY, bookmark_remote_id TEXT, " +
                "bookmark_title TEXT, bookmark_teaser TEXT, " +
                "bookmark_article_type TEXT, bookmark_data BLOB, " +
                "bookmark_image_url TEXT, bookmark_created_at INTEGER, " +
                "bookmark_synced_at INTEGER, bookmark_image BLOB, " +
                SternBookmarksTable.CN_PAID_CAT + " TEXT )";
    }
}
