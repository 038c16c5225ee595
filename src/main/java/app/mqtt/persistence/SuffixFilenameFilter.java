/*
 * FilenameFilter that accepts names ending with the given suffix; the directory argument is
 * ignored, and matching is case-sensitive.
 */
package app.mqtt.persistence;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFilenameFilter implements FilenameFilter {

    private final String suffix;

    public SuffixFilenameFilter(final String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(suffix);
    }
}
