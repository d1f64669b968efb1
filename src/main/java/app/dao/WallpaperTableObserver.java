package app.dao;

import java.util.Set;

/**
 * Reacts to changes in the tables it was built with by running the data source's runnable f.
 */
public class WallpaperTableObserver extends g.w.f_2.c_2 {
    public final WallpaperDataSource database;


    public WallpaperTableObserver(WallpaperDataSource database, String tableName, String... additionalTables) {
        super(tableName, additionalTables);
        this.database = database;
    }

    @Override
    public void a(Set<String> tables) {
        // Run the invalidation on the main thread, posting it there when called from elsewhere
        g.c.a.a.c_2 taskExecutor = g.c.a.a.a.b();
        Runnable invalidationRunnable = database.f;
        // Both branches run the same runnable once; only where it runs differs.
        if (taskExecutor.a()) {
            invalidationRunnable.run();
        } else {
            taskExecutor.b(invalidationRunnable);
        }
    }
}
