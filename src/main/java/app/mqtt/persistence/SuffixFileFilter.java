/*
 * FileFilter that accepts any file whose name ends with the given suffix; directories are matched
 * by name too.
 */
package app.mqtt.persistence;

import java.io.File;
import java.io.FileFilter;

public class SuffixFileFilter implements FileFilter {

    private final String suffix;

    public SuffixFileFilter(final String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(final File pathname) {
        return pathname.getName().endsWith(suffix);
    }
}
