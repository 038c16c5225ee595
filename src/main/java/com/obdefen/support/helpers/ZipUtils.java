/*
 * Extracts zip archives into a directory, reads an archive's first entry into a string while
 * saving it to a file, and packs the files of one directory into a zip. Both reading methods first
 * clear the ConfigManager ignored keys and then add entry names there, so each call replaces what
 * the previous call recorded. The instance is a lazily created static singleton and keeps no
 * per-call state.
 */
package com.obdefen.support.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static ZipUtils instance;

    private static final String TAG = "i";

    /**
     * Throws IOException when an entry's canonical path leaves the base directory. For example,
     * location "/data/x" with name "../y" resolves to "/data/y", which does not start with
     * "/data/x/". The separator is appended so that a sibling such as "/data/xy" is not taken as
     * inside "/data/x".
     */
    private static File resolveEntry(String location, String name) throws IOException {
        File base = new File(location + File.separator).getCanonicalFile();
        File target = new File(location + File.separator + name).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    private void ensureDirectory(String dir, String name) {
        File f = new File(dir + File.separator + name);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    public static ZipUtils getInstance() {
        if (instance == null) {
            instance = new ZipUtils();
        }
        return instance;
    }

    public void unzipFile(String zipFile, String location) throws IOException {
        // The file stream is closed when unzipStream closes the ZipInputStream that wraps it.
        unzipStream(new FileInputStream(zipFile), location);
    }

    public boolean unzipStream(InputStream stream, String location) throws IOException {
        long startTime = System.currentTimeMillis();
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        boolean contentUpdated = false;

        try {
            zin = new ZipInputStream(stream);
            fout = null;
            ZipEntry ze;
            byte[] buffer = new byte[2048];

            ConfigManager configManager = ConfigManager.getInstance();
            configManager.clearIgnoredKeys();

            while ((ze = zin.getNextEntry()) != null) {
                // Each name is recorded before its path is checked, so a rejected entry is still
                // in the list.
                configManager.addIgnoredKey(ze.getName());

                File entryFile = resolveEntry(location, ze.getName());

                // No parent directory is created for a file entry, so its directory must already
                // exist or come as an earlier directory entry; otherwise the FileOutputStream
                // constructor throws.
                if (!ze.isDirectory()) {
                    FileOutputStream fo = new FileOutputStream(entryFile);
                    fout = fo;
                    int count;
                    // read returns -1 at the end of the current entry, so this loop copies a
                    // single file.
                    while ((count = zin.read(buffer)) != -1) {
                        fo.write(buffer, 0, count);
                    }
                    StreamUtils.closeQuietly(fo);
                    zin.closeEntry();
                    fout = fo;
                } else {
                    ensureDirectory(location, ze.getName());
                }

                // The result is true once any entry is processed, directories included, so only an
                // empty archive gives false.
                contentUpdated = true;
            }
        } finally {
            StreamUtils.closeQuietly(zin);
            StreamUtils.closeQuietly(fout);
        }

        return contentUpdated;
    }

    /**
     * Only the first entry is read. The entry argument only names the output file. An archive with
     * no entries writes no file and gives an empty string.
     */
    public String readZipEntryAsString(InputStream stream, String location, String entry) throws IOException {
        long startTime = System.currentTimeMillis();

        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();

        ZipInputStream zin = null;
        ObjectOutputStream oout = null;
        FileOutputStream fout = null;

        try {
            zin = new ZipInputStream(stream);
            ZipEntry ze;
            byte[] buffer = new byte[2048];

            ConfigManager configManager = ConfigManager.getInstance();
            configManager.clearIgnoredKeys();

            ze = zin.getNextEntry();
            // The caller's entry name is recorded here, not the archive's, and it is recorded even
            // when the archive is empty.
            configManager.addIgnoredKey(entry);

            if (ze != null && !ze.isDirectory()) {
                // location and entry are joined as they are, so "a/" and "b" give "a/b".
                File dataFile = com.brarera.iqos.helpers.datamanager.ContentDownloader.getInstance().getFileInDataDir(location + entry);

                dataFile.createNewFile();

                fout = new FileOutputStream(dataFile, false);

                // The file receives the text as a Java-serialized String object rather than the
                // raw entry bytes, so it has to be read back with an ObjectInputStream.
                oout = new ObjectOutputStream(fout);

                int count;
                while ((count = zin.read(buffer)) != -1) {
                    outBytes.write(buffer, 0, count);
                }

                oout.writeObject(outBytes.toString());

                StreamUtils.closeQuietly(fout);
                StreamUtils.closeQuietly(oout);
                zin.closeEntry();
            }
        } finally {
            StreamUtils.closeQuietly(zin);
            StreamUtils.closeQuietly(fout);
            StreamUtils.closeQuietly(oout);
        }

        // A directory as the first entry also gives an empty string and writes no file. The bytes
        // are decoded with the platform default charset.
        return outBytes.toString();
    }

    public File zipDirectory(@NonNull Context context, String destination, String sourceDir, String inZipOutputName) {

        byte[] buffer = new byte[16384];

        File f = new File(sourceDir);
        String name = f.getName();
        if (!f.isDirectory()) {
            return null;
        } else {
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        // The archive goes inside the source directory itself and replaces any earlier file of
        // that name.
        File zipFile = new File(f.getAbsolutePath(), destination);
        if (zipFile.exists()) {
            zipFile.delete();
        }

        FileOutputStream fileOut = null;
        ZipOutputStream fileZip = null;
        // Listing here, after the delete and before the archive is created, keeps the archive out
        // of its own entries.
        String[] list = f.list();

        try {
            fileOut = new FileOutputStream(zipFile);
            fileZip = new ZipOutputStream(fileOut);
            for (String filename : list) {
                fileZip.putNextEntry(new ZipEntry(name + File.separator + filename));
                try (FileInputStream dataFile = new FileInputStream(sourceDir + File.separator + filename)) {
                    int bytesRead;
                    while ((bytesRead = dataFile.read(buffer)) > 0) {
                        fileZip.write(buffer, 0, bytesRead);
                    }
                }
            }
            // putNextEntry closes the previous entry itself, so one closeEntry after the loop
            // finishes the last entry.
            fileZip.closeEntry();
            StreamUtils.closeQuietly(fileZip);
            StreamUtils.closeQuietly(fileOut);

        } catch (IOException fne) {
            // Any IOException gives null, and the partly written archive file is left in place.
            return null;
        } finally {
            StreamUtils.closeQuietly(fileZip);
            StreamUtils.closeQuietly(fileOut);
        }
        return zipFile;
    }
}
