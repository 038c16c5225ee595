/*
 * Exposes one bundled asset as a DataSource: opening it reads through ConfigFileStore.openAsset
 * under the "assets" folder, and it reports itself as not persistent with no File on disk, so
 * getFile gives null.
 */
package com.brarera.iqos.helpers.configuration;

import android.content.Context;

import source.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetConfigFile implements DataSource {

    private final String fileName;

    public AssetConfigFile(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public InputStream openStream(Context context) throws IOException {
        return ConfigFileStore.getInstance().openAsset(context, fileName);
    }

    public boolean isPersistent(Context context) {
        return false;
    }

    @Override
    public File getFile(Context context) {
        return null;
    }

    @Override
    public String getName() {
        return fileName;
    }
}
