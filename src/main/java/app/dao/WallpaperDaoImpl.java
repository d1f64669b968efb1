package app.dao;

import app.model.Wallpaper;

import g.w.b;
import g.w.c_2;
import g.w.h_2;
import g.y.a.f.e_2;

public final class WallpaperDaoImpl implements WallpaperDao {
  public final h_2 database;

  public final c_2 insertionAdapter;

  public final b deletionAdapter;

  public WallpaperDaoImpl(h_2 database) {
    this.database = database;
    this.insertionAdapter = new c_2(database) {
      @Override
      public String c() {
        // OR IGNORE leaves an existing row with the same id untouched, so inserting a duplicate
        // neither fails nor resets its hits.
        return "INSERT OR IGNORE INTO `Wallpaper`(`id`,`wallpaper`,`thumbnail`,`hits`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(e_2 stmt, Object entity) {
        final Wallpaper value = (Wallpaper) entity;
        // Bind positions follow the column list in the statement: 1 id, 2 wallpaper, 3 thumbnail,
        // 4 hits.
        stmt.e.bindLong(1, value.wallpaperId);
        final String _tmp;
        _tmp = value.wallpaperUrl;
        if (_tmp == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = value.thumbnailUrl;
        if (_tmp_1 == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, _tmp_1);
        }
        stmt.e.bindLong(4, value.hits);
      }
    };
    this.deletionAdapter = new b<Wallpaper>(database) {
      @Override
      public String c() {
        // Deletion matches on the primary key only.
        return "DELETE FROM `Wallpaper` WHERE `id` = ?";
      }
    };
  }
}
