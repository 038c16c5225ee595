/*
 * Checks that the media cache builds its index from files already in its cache directory and looks
 * entries up by file name without the extension.
 */
package com.brarera.iqos.helpers.mediamanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {

    @Test
    public void cachedFilesAreKnownByTheirNameWithoutExtension() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created before init and reloadCacheIndex, so the index scan sees it.
        assertTrue(new File(MediaCache.getCacheDir(context), "5f0c6e2a.jpg").createNewFile());
        MediaCache cache = MediaCache.getInstance();
        cache.init(context);

        cache.reloadCacheIndex();

        assertTrue(cache.isCachedName("5f0c6e2a"));
        // The full name with ".jpg" is not a key, so callers must strip the extension before
        // asking.
        assertFalse(cache.isCachedName("5f0c6e2a.jpg"));
        assertFalse(cache.isCachedName("other"));
    }
}
