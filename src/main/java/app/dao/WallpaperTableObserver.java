package app.dao;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Reacts to changes in the tables it was built with by invalidating the data source.
 */
public class WallpaperTableObserver extends InvalidationTracker.Observer {
    public final WallpaperDataSource dataSource;


    public WallpaperTableObserver(WallpaperDataSource dataSource, String tableName, String... additionalTables) {
        super(tableName, additionalTables);
        this.dataSource = dataSource;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        // Run the invalidation on the main thread, posting it there when called from elsewhere
        TaskExecutor taskExecutor = ArchTaskExecutor.getInstance();
        Runnable invalidationRunnable = dataSource::invalidate;
        // Both branches run the same runnable once; only where it runs differs.
        if (taskExecutor.isMainThread()) {
            invalidationRunnable.run();
        } else {
            taskExecutor.postToMainThread(invalidationRunnable);
        }
    }
}
