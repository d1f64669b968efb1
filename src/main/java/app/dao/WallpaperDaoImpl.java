/*
 * Stores and reads Wallpaper rows through a Room database. Insert and delete each run one prepared
 * statement inside a transaction, isFavourite counts the rows with a given id, and
 * getAllWallpapers returns LiveData fed by a WallpaperDataSource. The two adapters built in the
 * constructor hold the SQL and bind a Wallpaper's fields to statement parameters. The data source
 * reuses this object's database to run its query and to watch the table for changes.
 */
package app.dao;

import app.model.Wallpaper;

import android.database.Cursor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class WallpaperDaoImpl implements WallpaperDao {
  /**
   * Shared with WallpaperDataSource, which reads dao.database both to run its query and to reach
   * the invalidation tracker.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Wallpaper> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Wallpaper> deletionAdapter;

  public WallpaperDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Wallpaper>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a second insert with an existing id leave the stored row unchanged
        // instead of failing.
        return "INSERT OR IGNORE INTO `Wallpaper`(`id`,`wallpaper`,`thumbnail`,`hits`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallpaper value) {
        // Parameter positions 1 to 4 follow the column order in the INSERT above, so reordering
        // one means reordering the other.
        stmt.bindLong(1, value.wallpaperId);
        // Null URLs are bound as NULL; the table declares these columns NOT NULL, and under OR
        // IGNORE SQLite then skips that row rather than throwing.
        if (value.wallpaperUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.wallpaperUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.thumbnailUrl);
        }
        stmt.bindLong(4, value.hits);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Wallpaper>(database) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key only, so just the id needs binding.
        return "DELETE FROM `Wallpaper` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallpaper value) {
        stmt.bindLong(1, value.wallpaperId);
      }
    };
  }

  @Override
  public void insert(Wallpaper wallpaper) {
    // Inside the transaction, an exception from insert skips setTransactionSuccessful and
    // endTransaction rolls the write back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(wallpaper);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(int id) {
    // The deletion statement takes the id alone, so no whole row is needed.
    final SupportSQLiteStatement stmt = deletionAdapter.acquire();
    stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in finally hands the adapter's shared statement back even when the delete
      // throws, so the next call can acquire it.
      deletionAdapter.release(stmt);
    }
  }

  @Override
  public long isFavourite(String id) {
    // Because id is the primary key, the count is 0 or 1, which callers can treat as a yes/no
    // favourite flag.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `Wallpaper` WHERE `id` = ?", 1);
    query.bindString(1, id);
    try (Cursor cursor = database.query(query)) {
      // COUNT(*) always yields one row; the 0 covers an empty cursor anyway.
      return cursor.moveToFirst() ? cursor.getLong(0) : 0;
    } finally {
      // Returns the pooled query object once the cursor is closed.
      query.release();
    }
  }

  @Override
  public LiveData<List<Wallpaper>> getAllWallpapers() {
    // The query takes no arguments and is not released here; the data source keeps it and releases
    // it in finalize.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Wallpaper`", 0);
    // Each call builds a new data source and LiveData, and the query runs on the IO executor
    // rather than the caller's thread.
    return new WallpaperDataSource(this, ArchTaskExecutor.getIOThreadExecutor(), query).getLiveData();
  }
}
