/*
 * Wraps only a name as a DataSource: openStream and getFile return null, so getName is the one
 * member that yields a value.
 */
package com.brarera.iqos.helpers;

import android.content.Context;

import source.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NamedSource implements DataSource {

    private final String name;

    public NamedSource(String name) {
        this.name = name;
    }

    @Override
    public InputStream openStream(Context context) throws IOException {
        return null;
    }

    @Override
    public File getFile(Context context) {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
