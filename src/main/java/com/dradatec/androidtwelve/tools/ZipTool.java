/*
 * Extracts every entry of a zip file under a target folder, creating the folder and any missing
 * parent directories, and reports progress after each entry. The two-argument form runs the same
 * extraction without a listener.
 */
package com.dradatec.androidtwelve.tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips an archive into a folder. The one unzip routine of the app: newoffline.zip.ZipManager and
 * offline.ZipExtractorTask hand on to it.
 */
public class ZipTool {

    public interface ProgressListener {
        void onProgress(int percentDone);
    }

    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        upZipFile(zipFile, folderPath, null);
    }

    public static void upZipFile(File zipFile, String folderPath, ProgressListener listener) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            int total = zf.size(), done = 0;
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." and links. If an entry such as "../x" lands outside
            // base, the whole extraction stops with an IOException, and entries already written
            // stay on disk.
            String base = folder.getCanonicalPath();
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                String canon = out.getCanonicalPath();
                // Comparing against base plus a separator stops a sibling from passing the prefix
                // test; for example, base ".../out" must not accept ".../out2/a".
                if (!canon.equals(base) && !canon.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // File entries can come before their directory entries, so parent directories
                    // are made here too.
                    out.getParentFile().mkdirs();
                    InputStream in = zf.getInputStream(entry);
                    try {
                        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                        try {
                            int len;
                            while ((len = in.read(buffer)) > 0) {
                                os.write(buffer, 0, len);
                            }
                        } finally {
                            os.close();
                        }
                    } finally {
                        in.close();
                    }
                }
                done++;
                if (listener != null) {
                    // Progress counts entries, not bytes, with integer division. With 8 entries
                    // the listener gets 12, 25, 37, and so on up to 100.
                    listener.onProgress(done * 100 / total);
                }
            }
        } finally {
            zf.close();
        }
    }
}
