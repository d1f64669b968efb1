/*
 * Ties the favourites database into Room. createOpenHelper hands an open callback to the helper
 * factory from the configuration. The invalidation tracker watches the Wallpaper table, so
 * observed queries learn when it changes. onOpened keeps the opened handle and starts that tracker
 * on it. wallpaperDao builds one WallpaperDaoImpl per database on first use.
 */
package evtanor.ronaldowallpapers.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.WallpaperDao;
import app.dao.WallpaperDaoImpl;
import app.dao.WallpaperDatabaseCallback;

import java.util.HashMap;

/**
 * The implementation that Room looks up by name for WallpaperDatabase: one table, Wallpaper, made
 * by WallpaperDatabaseCallback.
 */
public final class WallpaperDatabase_Impl extends WallpaperDatabase {
  private volatile WallpaperDao _wallpaperDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
        new WallpaperDatabaseCallback(this, 1), "5e8760de400b0dfcdc75357661cefc0a");
    final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context).name(configuration.name).callback(openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(helperConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no views or shadow tables are tracked; Wallpaper is the only table
    // named.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Wallpaper");
  }

  /** Called by the open step: keeps the database and starts the invalidation tracker on it. */
  public void onOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread, so callers have to run this elsewhere.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. endTransaction in finally rolls it back if
      // setTransactionSuccessful was never reached.
      super.beginTransaction();
      db.execSQL("DELETE FROM `Wallpaper`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public WallpaperDao wallpaperDao() {
    // The field is volatile and checked again under the lock, so concurrent callers all get the
    // same DAO and only the first builds it.
    if (_wallpaperDao == null) {
      synchronized (this) {
        if (_wallpaperDao == null) {
          _wallpaperDao = new WallpaperDaoImpl(this);
        }
      }
    }
    return _wallpaperDao;
  }
}
