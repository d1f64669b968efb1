/*
 * Supplies the LiveData list of all wallpapers: compute runs the DAO's query on the given executor
 * and turns every cursor row into a Wallpaper. On its first run it registers a
 * WallpaperTableObserver with the database's invalidation tracker, and changes to the watched
 * table then invalidate this object so compute runs again.
 */
package app.dao;

import android.database.Cursor;

import app.model.Wallpaper;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class WallpaperDataSource extends ComputableLiveData<List<Wallpaper>> {
    public final WallpaperDaoImpl dao;
    public final RoomSQLiteQuery query;

    /**
     * Holds the only strong reference to the observer, since the tracker keeps it weakly; without
     * this field it could be collected and updates would stop.
     */
    public InvalidationTracker.Observer observer;

    public WallpaperDataSource(WallpaperDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Wallpaper> compute() {
        // Registration happens once, on the first compute, so repeated recomputes do not add
        // duplicate observers.
        if (observer == null) {
            final String tableName = "wallpaper";
            observer = new WallpaperTableObserver(this, tableName);
            final InvalidationTracker tracker = dao.database.getInvalidationTracker();
            tracker.addWeakObserver(observer);
        }
        try (Cursor cursor = dao.database.query(query)) {
            // Column indexes are looked up once per run, and a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfWallpaperUrl = cursor.getColumnIndexOrThrow("wallpaper");
            final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfHits = cursor.getColumnIndexOrThrow("hits");
            // Pre-sized to the row count; an empty table gives an empty list, never null.
            final List<Wallpaper> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Wallpaper _item;
                final int wallpaperId;
                wallpaperId = cursor.getInt(_cursorIndexOfId);
                final String wallpaperUrl;
                wallpaperUrl = cursor.getString(_cursorIndexOfWallpaperUrl);
                final String thumbnailUrl;
                thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
                final int hits;
                hits = cursor.getInt(_cursorIndexOfHits);
                _item = new Wallpaper(wallpaperId, wallpaperUrl, thumbnailUrl, hits);
                _result.add(_item);
            }
            return _result;
        }
    }

    @Override
    public void finalize() {
        // The pooled query is returned only when this object is garbage collected.
        query.release();
    }
}
