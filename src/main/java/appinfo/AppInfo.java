package appinfo;

import android.content.pm.PackageManager;

import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Facts about the installed app.
 */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The version name of the installed package, or "" when the package manager does not know it.
     */
    public String getVersion() {
        IQOSApplication app = IQOSApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
