/*
 * Keeps the app's offline data in one SQLite file with three tables: categories, wallpapers and
 * liked GIFs. A wallpaper row is keyed by its list name and id, so one wallpaper can sit in
 * several lists at once, and a favourite is simply a row in the "fav" list. All wallpaper reads go
 * through queryWallpapers, which narrows the rows by list or category, by type (the orientation)
 * and by colours, then sorts them numerically. Every value is stored as TEXT, which is why sorting
 * casts to INTEGER. Writes replace an existing row with the same key rather than failing.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;

import java.util.ArrayList;

/**
 * The local store: categories, wallpapers cached per list ("catlist", "latest") or kept as
 * favourites ("fav"), and the liked GIFs. The offline screens read it.
 */
public class WallpaperDatabase extends SQLiteOpenHelper {
    /**
     * The order here must match both the field order in the values() calls and the cursor indexes
     * read back in queryWallpapers; "list" is not in it and is added on its own.
     */
    private static final String[] WALLPAPER_COLUMNS = {"id", "cid", "cat_name", "image", "thumb", "colors", "views", "rate", "rate_avg", "tags", "type"};
    private static final String[] CATEGORY_COLUMNS = {"cid", "name", "image", "thumb", "total"};
    private static final String[] GIF_COLUMNS = {"id", "image", "views", "rate", "rate_avg", "tags"};

    public WallpaperDatabase(Context context) {
        // Version 1 and an empty onUpgrade: the tables are only ever made by onCreate on a fresh
        // file.
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category (cid TEXT PRIMARY KEY, name TEXT, image TEXT, thumb TEXT, total TEXT)");
        // The key (list, id) allows one row per wallpaper per list, so a wallpaper in "latest" and
        // "fav" is two rows.
        db.execSQL("CREATE TABLE wallpaper (list TEXT, id TEXT, cid TEXT, cat_name TEXT, image TEXT, thumb TEXT, colors TEXT, views TEXT, rate TEXT, rate_avg TEXT, tags TEXT, type TEXT, PRIMARY KEY (list, id))");
        db.execSQL("CREATE TABLE gif (id TEXT PRIMARY KEY, image TEXT, views TEXT, rate TEXT, rate_avg TEXT, tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Pairs columns[i] with fields[i] by position; more fields than columns throws
     * ArrayIndexOutOfBoundsException, and fewer leaves the trailing columns unset.
     */
    private static ContentValues values(String[] columns, String... fields) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.length; i++) {
            values.put(columns[i], fields[i]);
        }
        return values;
    }

    public void open() {
        // Opening the writable database creates the tables through onCreate the first time.
        getWritableDatabase();
    }

    public void addCategory(Category category) {
        ContentValues values = values(CATEGORY_COLUMNS, category.getId(), category.getName(), category.getImageUrl(), category.getThumbUrl(), category.getCount());
        // SQLite's REPLACE deletes the old row and inserts a new one with a fresh rowid, so
        // re-adding a cid moves that category to the end of getCategories' order.
        getWritableDatabase().insertWithOnConflict("category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearCategories() {
        getWritableDatabase().delete("category", null, null);
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        // Sorting by rowid gives insertion order; cursor indexes 0 to 4 follow CATEGORY_COLUMNS.
        Cursor cursor = getReadableDatabase().query("category", CATEGORY_COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return categories;
    }

    /**
     * Stores the wallpaper in the given list; a wallpaper already in that list is replaced.
     */
    public void addWallpaper(WallpaperItem item, String list) {
        ContentValues values = values(WALLPAPER_COLUMNS, item.getId(), item.getCategoryId(), item.getTitle(), item.getImageUrl(), item.getThumbUrl(), item.getColors(), item.getTotalViews(), item.getTotalRate(), item.getRateAvg(), item.getTags(), item.getType());
        // "list" is part of the key, so the same item stored in another list does not overwrite
        // this one.
        values.put("list", list);
        getWritableDatabase().insertWithOnConflict("wallpaper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes one category's rows of the list, or the whole list when categoryId is empty.
     */
    public void clearWallpapers(String list, String categoryId) {
        // categoryId is bound twice: when it is empty the first test is true for every row.
        // Example: ("catlist", "2") deletes only category 2's cached rows; ("latest", "") deletes
        // the whole latest list.
        getWritableDatabase().delete("wallpaper", "list = ? AND (? = '' OR cid = ?)", new String[]{list, categoryId, categoryId});
    }

    /**
     * A category's cached rows, newest first.
     */
    public ArrayList<WallpaperItem> getWallpapers(String categoryId, String orientation, String color) {
        // An empty order falls through to sorting by id.
        return queryWallpapers("list = 'catlist' AND cid = ?", categoryId, orientation, color, null, "", null);
    }

    /**
     * The rows of a list ("latest" or "fav"), newest first, or by views or rate when order is
     * "views" or "rate".
     */
    public ArrayList<WallpaperItem> getWallpapers(String list, String order, String orientation, String color) {
        // Any order other than "views" or "rate", including "", sorts by id.
        return queryWallpapers("list = ?", list, orientation, color, null, order, null);
    }

    /**
     * At most limit stored wallpapers of any list, newest first.
     */
    public ArrayList<WallpaperItem> getFilteredWallpapers(String orientation, String color, String limit) {
        // "? = ''" bound to "" is true for every row, so all lists are read; grouping by id folds
        // a wallpaper stored in several lists into one row, and limit is passed as the SQL LIMIT
        // text.
        return queryWallpapers("? = ''", "", orientation, color, "id", "", limit);
    }

    /**
     * Keeps the rows of the orientation whose colours hold every colour of the comma-separated
     * color; an empty color keeps every colour.
     */
    private ArrayList<WallpaperItem> queryWallpapers(String where, String value, String orientation, String color, String groupBy, String order, String limit) {
        // Arguments must follow the placeholders in order: the list or category value, then the
        // orientation, then one per colour.
        ArrayList<String> args = new ArrayList<>();
        args.add(value);
        where += " AND type = ?";
        args.add(orientation);
        // Blank pieces are skipped, so "" adds no colour test and "black,,red" adds two. Example:
        // "black, red" adds two LIKE tests with "%,black,%" and "%,red,%".
        for (String colour : color.split(",")) {
            if (!colour.trim().isEmpty()) {
                where += " AND (',' || colors || ',') LIKE ?";
                args.add("%," + colour.trim() + ",%");
            }
        }
        // Values are TEXT, so without the cast "9" would sort above "120"; only these three fixed
        // names ever reach the ORDER BY text.
        String column = order.equals("views") ? "views" : order.equals("rate") ? "rate" : "id";
        Cursor cursor = getReadableDatabase().query("wallpaper", WALLPAPER_COLUMNS, where, args.toArray(new String[0]), groupBy, null, "CAST(" + column + " AS INTEGER) DESC", limit);
        ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The tenth constructor argument is not stored and always comes back as ""; tags and
            // type are read from cursor indexes 9 and 10.
            wallpapers.add(new WallpaperItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), "", cursor.getString(9), cursor.getString(10)));
        }
        cursor.close();
        return wallpapers;
    }

    public void addFavorite(WallpaperItem item) {
        addWallpaper(item, "fav");
    }

    public void removeFavorite(String id) {
        // Only the "fav" row goes; rows for the same id in other lists stay.
        getWritableDatabase().delete("wallpaper", "list = 'fav' AND id = ?", new String[]{id});
    }

    public boolean isFavorite(String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "wallpaper", "list = 'fav' AND id = ?", new String[]{id}) > 0;
    }

    public void addGif(CategoryItem item) {
        // Keyed by id alone; a repeated like replaces the row and, as with categories, moves it to
        // the end of the rowid order.
        ContentValues values = values(GIF_COLUMNS, item.getId(), item.getImageUrl(), item.getTotalViews(), item.getTotalRate(), item.getRateAvg(), item.getTags());
        getWritableDatabase().insertWithOnConflict("gif", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeGif(String id) {
        getWritableDatabase().delete("gif", "id = ?", new String[]{id});
    }

    public boolean isGif(String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "gif", "id = ?", new String[]{id}) > 0;
    }

    public ArrayList<CategoryItem> getGifs() {
        ArrayList<CategoryItem> gifs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("gif", GIF_COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            // The sixth constructor argument is not stored and comes back as "".
            gifs.add(new CategoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), "", cursor.getString(5)));
        }
        cursor.close();
        return gifs;
    }
}
