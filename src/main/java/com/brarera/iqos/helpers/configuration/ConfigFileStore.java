/*
 * Works out where configuration files live and opens bundled ones. getFolderPath combines a
 * string-resource base folder with an optional version subfolder saved in shared preferences,
 * getFile places names under the app's files directory in that folder, and openAsset/openResource
 * read from the app's asset manager. The instance methods are reached through one lazily created
 * instance.
 */
package com.brarera.iqos.helpers.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.brarera.iqos.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ConfigFileStore {

    private static ConfigFileStore instance;

    private final static String PREFS_NAME = "SHARED_FOLDER_NAME";
    private final static String CURRENT_FOLDER_KEY = "CURRENT_FOLDER";

    private final static String TAG = "c";

    private ConfigFileStore() {
    }

    public static String getFolderPath(@NonNull Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String versionFolder = prefs.getString(CURRENT_FOLDER_KEY, null);
        String baseFolder = context.getString(R.string.cl_folder);
        // With no saved version, or an empty one, the base folder is used alone; a saved "v2"
        // gives base + "/v2".
        if (versionFolder == null || versionFolder.isEmpty()) {
            return baseFolder;
        } else {
            return baseFolder + "/" + versionFolder;
        }
    }

    public static ConfigFileStore getInstance() {
        if (instance == null)
            instance = new ConfigFileStore();
        return instance;
    }

    public File getFile(Context context, String name, boolean isStored) {
        File fileDir = new File(context.getFilesDir(), getFolderPath(context));
        // Stored files go one level deeper, e.g. filesDir/base/v2/assets/name.
        if (isStored) {
            fileDir = new File(fileDir, "assets");
        }
        return new File(fileDir, name);
    }

    public InputStream openAsset(Context context, String name) throws IOException {
        return openResource(context, name, true);
    }

    public InputStream openResource(Context context, String name, boolean isAsset) throws IOException {
        String path = name;
        // Name "a.json" opens "assets/a.json" inside the asset manager; without isAsset the name
        // is used as given.
        if (isAsset) {
            path = "assets" + File.separator + name;
        }
        return context.getAssets().open(path);
    }
}
