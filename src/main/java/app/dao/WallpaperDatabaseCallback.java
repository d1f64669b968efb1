/*
 * Builds and opens the Wallpaper schema for Room. Room's open helper calls createAllTables for a
 * new database and dropAllTables when it discards old tables, then onOpen passes the open database
 * back to the owning database object.
 */
package app.dao;

import evtanor.ronaldowallpapers.database.WallpaperDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class WallpaperDatabaseCallback extends RoomOpenHelper.Delegate {
    public final WallpaperDatabase_Impl database;

    public WallpaperDatabaseCallback(WallpaperDatabase_Impl database, int version) {
        // The version given here is the schema version the open helper compares against the stored
        // one.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is the primary key, which is what lets the DAO's count
        // query return only 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Wallpaper` (`id` INTEGER NOT NULL, `wallpaper` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `hits` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The open helper compares this stored identity hash with the one it expects when it opens
        // the database; OR REPLACE keeps a single row with id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5e8760de400b0dfcdc75357661cefc0a\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the Wallpaper table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Wallpaper`");
    }

    /**
     * Nothing extra is needed after creation beyond the statements in createAllTables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    /**
     * Hands the open database to the invalidation tracker, which the Favourite list's updates
     * need.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        database.onOpened(_db);
    }
}
