package startup;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Starts the libraries the app needs before its background work: WorkManager, which runs the log
 * uploads and the schedulers.
 */
public final class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(IQOSApplication.getInstance(), new Configuration.Builder().build());
        }
    }
}
