package app.dao;

import evtanor.ronaldowallpapers.database.WallpaperDatabase_Impl;

import g.w.i_2;

public class WallpaperDatabaseCallback extends i_2.a {
    public final WallpaperDatabase_Impl database;

    public WallpaperDatabaseCallback(WallpaperDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * IF NOT EXISTS makes running these statements again on an existing database harmless.
     */
    @Override
    public void a(g.y.a.b _db) {
        ((g.y.a.f.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Wallpaper` (`id` INTEGER NOT NULL, `wallpaper` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `hits` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        final g.y.a.f.a frameworkDb = (g.y.a.f.a) _db;
        frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps exactly one row with id 42, overwriting any hash stored earlier.
        frameworkDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5e8760de400b0dfcdc75357661cefc0a\")");
    }
}
