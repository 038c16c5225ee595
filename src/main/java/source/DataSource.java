/*
 * Serializable description of named content that can be opened as a stream or resolved to a File
 * through a Context.
 */
package source;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public interface DataSource extends Serializable {
    String getName();

    InputStream openStream(Context context) throws IOException;

    File getFile(Context context);
}
